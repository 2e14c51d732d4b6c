package userprofile;

import app.network.api.AccountApi;

import bt.a_2;
import jk.d_2;

import app.displaycase.AuthenticationService;
import app.displaycase.SharedPrefManager;
import app.feed.nav.DualFlowProvider;
import app.network2.PubLinkTracker;

import social.tsu.android.TsuApplication;

/**
 * Creates a new SwitchUserAccountsViewModel on each get(). Four dependencies go through the
 * constructor, and three are assigned as fields afterwards.
 */
public final class CardDetailViewModelProvider implements d_2<SwitchUserAccountsViewModel> {
  private final a_2<TsuApplication> application;

  private final a_2<SwitchUserAccountsRepository> repository;

  private final a_2<DualFlowProvider> profileParams;

  private final a_2<PubLinkTracker> pubLinkTracker;

  private final a_2<AuthenticationService> authenticationService;

  private final a_2<AccountApi> accountApi;

  private final a_2<SharedPrefManager> sharedPrefManager;

  public CardDetailViewModelProvider(a_2<TsuApplication> application,
      a_2<SwitchUserAccountsRepository> repository,
      a_2<DualFlowProvider> profileParams, a_2<PubLinkTracker> pubLinkTracker,
      a_2<AuthenticationService> authenticationService, a_2<AccountApi> accountApi,
      a_2<SharedPrefManager> sharedPrefManager) {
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
    // The constructor runs before authenticationService, accountApi and sharedPrefManager are
    // assigned, so it cannot use them.
    SwitchUserAccountsViewModel instance = newInstance(application.get(), repository.get(), profileParams.get(), pubLinkTracker.get());
    CardDetailMembersInjector.injectRepositoryD(instance, authenticationService.get());
    CardDetailMembersInjector.injectRepositoryA(instance, accountApi.get());
    CardDetailMembersInjector.injectRepositoryF(instance, sharedPrefManager.get());
    return instance;
  }

  /**
   * Only stores the suppliers. None is queried until get() is called, so creating the provider
   * builds no view model.
   */
  public static CardDetailViewModelProvider create(a_2<TsuApplication> application,
      a_2<SwitchUserAccountsRepository> repository,
      a_2<DualFlowProvider> profileParams, a_2<PubLinkTracker> pubLinkTracker,
      a_2<AuthenticationService> authenticationService, a_2<AccountApi> accountApi,
      a_2<SharedPrefManager> sharedPrefManager) {
    return new CardDetailViewModelProvider(application, repository, profileParams, pubLinkTracker, authenticationService, accountApi, sharedPrefManager);
  }

  public static SwitchUserAccountsViewModel newInstance(TsuApplication application,
      SwitchUserAccountsRepository repository, DualFlowProvider profileParams,
      PubLinkTracker pubLinkTracker) {
    return new SwitchUserAccountsViewModel(application, repository, profileParams, pubLinkTracker);
  }
}
