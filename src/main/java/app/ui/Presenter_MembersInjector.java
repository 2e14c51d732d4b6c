/*
 * Stores the given SharedPrefManager in a BankAccountViewModel's sharedPrefManager field, with no
 * null check.
 */
package app.ui;

import app.displaycase.SharedPrefManager;

public abstract class Presenter_MembersInjector implements dagger.MembersInjector<BankAccountViewModel> {

  public static void injectHelper(BankAccountViewModel instance, SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
