/*
 * Injects three dependencies into fields of a SwitchUserAccountsViewModel: an
 * AuthenticationService, an AccountApi and a SharedPrefManager. The Providers are captured at
 * construction and read only when injectMembers runs. injectMembers passes each value to a public
 * static setter, which CardDetailViewModelProvider also calls directly.
 */
package userprofile;

import app.network.api.AccountApi;

import app.displaycase.AuthenticationService;
import app.displaycase.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailMembersInjector implements MembersInjector<SwitchUserAccountsViewModel> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * Stores the Providers only. Nothing is fetched here, so a failing Provider fails later, during
   * injectMembers.
   */
  public CardDetailMembersInjector(Provider<AuthenticationService> authenticationServiceProvider, Provider<AccountApi> accountApiProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.accountApiProvider = accountApiProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  public static MembersInjector<SwitchUserAccountsViewModel> create(Provider<AuthenticationService> authenticationServiceProvider, Provider<AccountApi> accountApiProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new CardDetailMembersInjector(authenticationServiceProvider, accountApiProvider, sharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(SwitchUserAccountsViewModel instance) {
    // The order is authenticationService, then accountApi, then sharedPrefManager. A failing get()
    // stops the sequence and leaves the later fields untouched.
    injectRepositoryD(instance, authenticationServiceProvider.get());
    injectRepositoryA(instance, accountApiProvider.get());
    injectRepositoryF(instance, sharedPrefManagerProvider.get());
  }

  /**
   * injectRepositoryD writes authenticationService, injectRepositoryA writes accountApi and
   * injectRepositoryF writes sharedPrefManager.
   */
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
