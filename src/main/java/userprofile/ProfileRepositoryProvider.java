/*
 * Builds a SwitchUserAccountsRepository from an application and a DualFlowProvider, then sets its
 * userApi field through ProfileRepositoryMembersInjector. Each get() call reads all three
 * Providers again and returns a new repository.
 */
package userprofile;

import app.network.api.UserApi;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.TsuApplication;

public final class ProfileRepositoryProvider implements Factory<SwitchUserAccountsRepository> {
  private final Provider<TsuApplication> application;

  private final Provider<DualFlowProvider> profileParams;

  private final Provider<UserApi> userApi;

  public ProfileRepositoryProvider(Provider<TsuApplication> application,
      Provider<DualFlowProvider> profileParams, Provider<UserApi> userApi) {
    this.application = application;
    this.profileParams = profileParams;
    this.userApi = userApi;
  }

  @Override
  public SwitchUserAccountsRepository get() {
    // Construction has to come first, because the setter writes to the new instance's field.
    SwitchUserAccountsRepository instance = newInstance(application.get(), profileParams.get());
    ProfileRepositoryMembersInjector.injectRepository(instance, userApi.get());
    return instance;
  }

  public static ProfileRepositoryProvider create(Provider<TsuApplication> application,
      Provider<DualFlowProvider> profileParams, Provider<UserApi> userApi) {
    return new ProfileRepositoryProvider(application, profileParams, userApi);
  }

  /**
   * Only constructs; the userApi field is assigned by get(), not here.
   */
  public static SwitchUserAccountsRepository newInstance(TsuApplication application,
      DualFlowProvider profileParams) {
    return new SwitchUserAccountsRepository(application, profileParams);
  }
}
