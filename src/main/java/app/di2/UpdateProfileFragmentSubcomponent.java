/*
 * Dagger Android injector contract for UpdateProfileFragment; its Builder creates one per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.edit.verification.UpdateProfileFragment;

public interface UpdateProfileFragmentSubcomponent extends AndroidInjector<UpdateProfileFragment> {

    public interface Builder extends AndroidInjector.Factory<UpdateProfileFragment> {

    }

}
