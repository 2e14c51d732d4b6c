/*
 * Static helper that puts a BankAccountViewModel into the viewModel field of a PayPalFragment. The
 * class itself holds no state.
 */
package app.paypal.inject;

import dagger.MembersInjector;

import social.tsu.android.ui.paypal.PayPalFragment;

import app.ui.BankAccountViewModel;

public abstract class PayPalFragmentMembersInjector implements MembersInjector<PayPalFragment> {
  public static void injectPayPalHelper(PayPalFragment payPalFragment,
      BankAccountViewModel viewModel) {
    payPalFragment.viewModel = viewModel;
  }
}
