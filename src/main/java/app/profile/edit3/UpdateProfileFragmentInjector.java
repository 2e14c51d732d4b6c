/*
 * Assigns the given ViewModelProvider.Factory straight into an UpdateProfileFragment's
 * viewModelFactory field; the only member is static, so callers use it without an instance of this
 * abstract class.
 */
package app.profile.edit3;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.edit.verification.UpdateProfileFragment;

public abstract class UpdateProfileFragmentInjector implements MembersInjector<UpdateProfileFragment> {
    public static void injectViewModelFactory(UpdateProfileFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }


}
