package userprofile;

import app.network.api.UserApi;

import bt.a_2;
import jk.d_2;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.TsuApplication;

/**
 * Each get() builds a new SwitchUserAccountsRepository. userApi is assigned only after the
 * constructor returns, so the constructor must not touch it.
 */
public final class ProfileRepositoryProvider implements d_2<SwitchUserAccountsRepository> {
  private final a_2<TsuApplication> application;

  private final a_2<DualFlowProvider> profileParams;

  private final a_2<UserApi> userApi;

  public ProfileRepositoryProvider(a_2<TsuApplication> application,
      a_2<DualFlowProvider> profileParams, a_2<UserApi> userApi) {
    this.application = application;
    this.profileParams = profileParams;
    this.userApi = userApi;
  }

  @Override
  public SwitchUserAccountsRepository get() {
    SwitchUserAccountsRepository instance = newInstance(application.get(), profileParams.get());
    ProfileRepositoryMembersInjector.injectRepository(instance, userApi.get());
    return instance;
  }

  /**
   * Only keeps the suppliers; none is asked for a value until get() runs.
   */
  public static ProfileRepositoryProvider create(a_2<TsuApplication> application,
      a_2<DualFlowProvider> profileParams, a_2<UserApi> userApi) {
    return new ProfileRepositoryProvider(application, profileParams, userApi);
  }

  public static SwitchUserAccountsRepository newInstance(TsuApplication application,
      DualFlowProvider profileParams) {
    return new SwitchUserAccountsRepository(application, profileParams);
  }
}
