package app.paypal.inject;

import hk.a_2;

import social.tsu.android.ui.paypal.PayPalFragment;

import app.ui.BankAccountViewModel;

/**
 * Stores the view model in the fragment field directly, without any check.
 */
public final class PayPalFragmentMembersInjector implements a_2<PayPalFragment> {
  public static void injectPayPalHelper(PayPalFragment payPalFragment,
      BankAccountViewModel viewModel) {
    payPalFragment.viewModel = viewModel;
  }
}
