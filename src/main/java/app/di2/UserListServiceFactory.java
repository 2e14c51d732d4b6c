/*
 * Supplies UserListService through AppModule.userListService, from an Application, a ShareApi and
 * a DualFlowProvider that get resolves from providers on each call.
 */
package app.di2;

import android.app.Application;

import app.network.api.ShareApi;
import app.displaycase.UserListService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.feed.nav.DualFlowProvider;
import javax.inject.Provider;

public final class UserListServiceFactory implements Factory<UserListService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the ShareApi passed to the module as its second argument.
   */
  private final Provider<ShareApi> shareApiProvider;

  /**
   * A Provider of DualFlowProvider; its get returns the instance the module receives.
   */
  private final Provider<DualFlowProvider> dualFlowProvider;

  public UserListServiceFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<ShareApi> shareApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.shareApiProvider = shareApiProvider;
    this.dualFlowProvider = dualFlowProvider;
  }

  /**
   * Static equivalent of the constructor; the three providers are stored without being called.
   */
  public static UserListServiceFactory create(AppModule module, Provider<Application> applicationProvider,
      Provider<ShareApi> shareApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    return new UserListServiceFactory(module, applicationProvider, shareApiProvider, dualFlowProvider);
  }

  public static UserListService provideUserListService(AppModule instance, Application application,
      ShareApi shareApi, DualFlowProvider dualFlow) {
    // Static form for callers holding the dependencies. The module's result goes through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.userListService(application, shareApi, dualFlow));
  }

  @Override
  public UserListService get() {
    // Each call looks up all three dependencies again and calls the module again, so any reuse of
    // services depends on the providers and the module, not on this class.
    return provideUserListService(module, applicationProvider.get(), shareApiProvider.get(), dualFlowProvider.get());
  }
}
