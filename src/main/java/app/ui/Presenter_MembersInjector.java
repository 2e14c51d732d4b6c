package app.ui;

import app.displaycase.SharedPrefManager;

/**
 * Single post-construction setter for the sharedPrefManager field of BankAccountViewModel.
 */
public final class Presenter_MembersInjector implements hk.a_2<BankAccountViewModel> {

  public static void injectHelper(BankAccountViewModel instance, SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
