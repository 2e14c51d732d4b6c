package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.edit.verification.UpdateProfileFragment;

/**
 * Subcomponent typed to UpdateProfileFragment. Its Builder declares nothing of its own.
 */
public interface UpdateProfileFragmentSubcomponent extends InjectorSubcomponent<UpdateProfileFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<UpdateProfileFragment> {

    }

}
