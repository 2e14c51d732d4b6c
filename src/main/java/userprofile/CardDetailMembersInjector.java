package userprofile;

import app.network.api.AccountApi;

import app.displaycase.AuthenticationService;
import app.displaycase.SharedPrefManager;

import dagger.MembersInjector;

/**
 * Assigns SwitchUserAccountsViewModel fields after construction; CardDetailViewModelProvider calls
 * these in the order D, A, F. Each stores its argument unchecked and overwrites any previous
 * value.
 */
public final class CardDetailMembersInjector implements MembersInjector<SwitchUserAccountsViewModel> {
  public static void injectRepositoryD(SwitchUserAccountsViewModel switchAccountsViewModel,
      AuthenticationService authenticationService) {
    switchAccountsViewModel.authenticationService = authenticationService;
  }

  public static void injectRepositoryA(SwitchUserAccountsViewModel switchAccountsViewModel,
      AccountApi accountApi) {
    switchAccountsViewModel.accountApi = accountApi;
  }

  public static void injectRepositoryF(SwitchUserAccountsViewModel switchAccountsViewModel,
      SharedPrefManager sharedPrefManager) {
    switchAccountsViewModel.sharedPrefManager = sharedPrefManager;
  }
}
