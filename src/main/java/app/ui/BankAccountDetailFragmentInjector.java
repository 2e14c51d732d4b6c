/*
 * Static helper that assigns the given BankAccountViewModel to the fragment's viewModel field; the
 * class holds no state of its own.
 */
package app.ui;

import dagger.MembersInjector;
import social.tsu.android.ui.BankAccountDetailFragment;

public abstract class BankAccountDetailFragmentInjector implements MembersInjector<BankAccountDetailFragment> {
    public static void injectFactory(BankAccountDetailFragment bankAccountDetailFragment, BankAccountViewModel bankAccountViewModel) {
        bankAccountDetailFragment.viewModel = bankAccountViewModel;
    }
}
