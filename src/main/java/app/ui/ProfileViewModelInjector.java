/*
 * Static helper that stores the given SharedPrefManager in the view model's sharedPrefManager
 * field; ProfileViewModelFactory.get calls it after construction.
 */
package app.ui;

import app.displaycase.SharedPrefManager;
import dagger.MembersInjector;

public abstract class ProfileViewModelInjector implements MembersInjector<ProfileViewModel> {
    public static void injectPreferences(ProfileViewModel profileViewModel, SharedPrefManager sharedPrefManager) {
        profileViewModel.sharedPrefManager = sharedPrefManager;
    }
}
