/*
 * Static helpers that each set one field of the fragment: the analytics helper, the view model
 * factory, and a SharedPrefManager, which injectPreferences stores in the field named presenter.
 * The class has no state and each setter touches a different field, so call order does not matter.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

import app.displaycase.SharedPrefManager;
import dagger.MembersInjector;
import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.InviteContactsFragment;

public abstract class InviteContactsFragmentInjector implements MembersInjector<InviteContactsFragment> {
    public static void injectAnalyticsHelper(InviteContactsFragment inviteContactsFragment, AnalyticsHelper analyticsHelper) {
        inviteContactsFragment.analyticsHelper = analyticsHelper;
    }

    public static void injectPreferences(InviteContactsFragment inviteContactsFragment, SharedPrefManager sharedPrefManager) {
        inviteContactsFragment.presenter = sharedPrefManager;
    }

    public static void injectViewModelFactory(InviteContactsFragment inviteContactsFragment, ViewModelProvider.Factory factory) {
        inviteContactsFragment.viewModelFactory = factory;
    }
}
