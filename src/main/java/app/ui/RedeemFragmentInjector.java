/*
 * Static helpers that set two independent RedeemFragment fields, the SharedPrefManager and the
 * ViewModelProvider.Factory; the class holds no state, so they may run in either order.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

import app.displaycase.SharedPrefManager;
import dagger.MembersInjector;
import social.tsu.android.ui.RedeemFragment;

public abstract class RedeemFragmentInjector implements MembersInjector<RedeemFragment> {
    public static void injectPreferences(RedeemFragment redeemFragment, SharedPrefManager sharedPrefManager) {
        redeemFragment.sharedPrefManager = sharedPrefManager;
    }

    public static void injectViewModelFactory(RedeemFragment redeemFragment, ViewModelProvider.Factory factory) {
        redeemFragment.viewModelFactory = factory;
    }
}
