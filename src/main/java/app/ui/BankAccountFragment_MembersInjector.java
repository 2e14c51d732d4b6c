/*
 * Static helpers that each copy one supplied dependency into a field of a BankAccountFragment: an
 * AnalyticsHelper, a PayPalOAuthScopes, a PayPalConfiguration, a SharedPrefManager and a
 * BankAccountViewModel. Each call is a single assignment with no check, so a null argument leaves
 * that field null. No helper reads another field, so they may be called in any order.
 */
package app.ui;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.BankAccountFragment;

public abstract class BankAccountFragment_MembersInjector implements dagger.MembersInjector<BankAccountFragment> {

  public static void injectAnalyticsHelper(BankAccountFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectPayPalConfig(BankAccountFragment instance,
      com.paypal.android.sdk.payments.PayPalOAuthScopes payPalConfig) {
    instance.payPalConfig = payPalConfig;
  }

  public static void injectPayPalService(BankAccountFragment instance,
      com.paypal.android.sdk.payments.PayPalConfiguration payPalService) {
    instance.payPalService = payPalService;
  }

  public static void injectViewModelFactory(BankAccountFragment instance, SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectBankAccountPresenter(BankAccountFragment instance,
      BankAccountViewModel bankAccountViewModel) {
    instance.bankAccountViewModel = bankAccountViewModel;
  }
}
