/*
 * Dagger Android injector contract for UserAboutFragment; its Builder creates one per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.about.UserAboutFragment;

public interface UserAboutFragmentSubcomponent extends AndroidInjector<UserAboutFragment> {

    public interface Builder extends AndroidInjector.Factory<UserAboutFragment> {

    }

}
