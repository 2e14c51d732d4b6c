package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.about.UserAboutFragment;

/**
 * Subcomponent typed to UserAboutFragment. Its Builder declares nothing of its own.
 */
public interface UserAboutFragmentSubcomponent extends InjectorSubcomponent<UserAboutFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<UserAboutFragment> {

    }

}
