/*
 * Creates a SwitchUserAccountsViewModel by passing four Provider values to its constructor. It
 * then writes three more into fields with CardDetailMembersInjector's static setters. Seven
 * Providers are held, and each get() call reads all of them again and returns a new view model.
 */
package userprofile;

import app.network.api.AccountApi;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.displaycase.AuthenticationService;
import app.displaycase.SharedPrefManager;
import app.feed.nav.DualFlowProvider;
import app.network2.PubLinkTracker;

import social.tsu.android.TsuApplication;

public final class CardDetailViewModelProvider implements Factory<SwitchUserAccountsViewModel> {
  private final Provider<TsuApplication> application;

  /**
   * Supplies the repository handed to the constructor. ProfileRepositoryProvider in this package
   * is a factory for this type.
   */
  private final Provider<SwitchUserAccountsRepository> repository;

  private final Provider<DualFlowProvider> profileParams;

  private final Provider<PubLinkTracker> pubLinkTracker;

  private final Provider<AuthenticationService> authenticationService;

  private final Provider<AccountApi> accountApi;

  private final Provider<SharedPrefManager> sharedPrefManager;

  public CardDetailViewModelProvider(Provider<TsuApplication> application,
      Provider<SwitchUserAccountsRepository> repository,
      Provider<DualFlowProvider> profileParams, Provider<PubLinkTracker> pubLinkTracker,
      Provider<AuthenticationService> authenticationService, Provider<AccountApi> accountApi,
      Provider<SharedPrefManager> sharedPrefManager) {
    this.application = application;
    this.repository = repository;
    this.profileParams = profileParams;
    this.pubLinkTracker = pubLinkTracker;
    this.authenticationService = authenticationService;
    this.accountApi = accountApi;
    this.sharedPrefManager = sharedPrefManager;
  }

  @Override
  public SwitchUserAccountsViewModel get() {
    // Java evaluates arguments left to right, so these are fetched in the order application,
    // repository, profileParams, pubLinkTracker.
    SwitchUserAccountsViewModel instance = newInstance(application.get(), repository.get(), profileParams.get(), pubLinkTracker.get());
    // Field injection runs only after the constructor returns, because the setters need the
    // instance. If one of these get() calls throws, the view model is dropped and nothing is
    // returned.
    CardDetailMembersInjector.injectRepositoryD(instance, authenticationService.get());
    CardDetailMembersInjector.injectRepositoryA(instance, accountApi.get());
    CardDetailMembersInjector.injectRepositoryF(instance, sharedPrefManager.get());
    return instance;
  }

  public static CardDetailViewModelProvider create(Provider<TsuApplication> application,
      Provider<SwitchUserAccountsRepository> repository,
      Provider<DualFlowProvider> profileParams, Provider<PubLinkTracker> pubLinkTracker,
      Provider<AuthenticationService> authenticationService, Provider<AccountApi> accountApi,
      Provider<SharedPrefManager> sharedPrefManager) {
    return new CardDetailViewModelProvider(application, repository, profileParams, pubLinkTracker, authenticationService, accountApi, sharedPrefManager);
  }

  /**
   * Builds from resolved values and runs none of the three field setters. authenticationService,
   * accountApi and sharedPrefManager are then assigned only if the caller does it.
   */
  public static SwitchUserAccountsViewModel newInstance(TsuApplication application,
      SwitchUserAccountsRepository repository, DualFlowProvider profileParams,
      PubLinkTracker pubLinkTracker) {
    return new SwitchUserAccountsViewModel(application, repository, profileParams, pubLinkTracker);
  }
}
