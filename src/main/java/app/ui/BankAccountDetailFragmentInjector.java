package app.ui;

import injection.MembersInjector;
import social.tsu.android.ui.BankAccountDetailFragment;

public final class BankAccountDetailFragmentInjector implements MembersInjector<BankAccountDetailFragment> {
    /**
     * Stores the view model object itself in the fragment's viewModel field.
     */
    public static void injectFactory(BankAccountDetailFragment bankAccountDetailFragment, BankAccountViewModel bankAccountViewModel) {
        bankAccountDetailFragment.viewModel = bankAccountViewModel;
    }
}
