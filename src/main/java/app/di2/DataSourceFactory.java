/*
 * Creates a ToggleActionService through DataModule.provideToggleActionService from an Application,
 * an AuthApi and a DualFlowProvider. get() resolves the three providers in declaration order, then
 * delegates to the static provide with the held module. provide rejects a null result with
 * NullPointerException. Each get() runs the module method again, since this factory stores
 * nothing.
 */
package app.di2;

import android.app.Application;
import app.displaycase.ToggleActionService;
import app.feed.nav.DualFlowProvider;
import app.network.api.AuthApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory implements Factory<ToggleActionService> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AuthApi> apiProvider;

  /**
   * Yields the DualFlowProvider handed to the module as its third argument, under the parameter
   * name tokenStore.
   */
  private final Provider<DualFlowProvider> tokenStoreProvider;

  public DataSourceFactory(DataModule module, Provider<Application> applicationProvider,
      Provider<AuthApi> apiProvider, Provider<DualFlowProvider> tokenStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static DataSourceFactory create(DataModule module,
      Provider<Application> applicationProvider, Provider<AuthApi> apiProvider,
      Provider<DualFlowProvider> tokenStoreProvider) {
    return new DataSourceFactory(module, applicationProvider, apiProvider, tokenStoreProvider);
  }

  public static ToggleActionService provide(DataModule instance, Application application,
      AuthApi api, DualFlowProvider tokenStore) {
    return Preconditions.checkNotNull(instance.provideToggleActionService(application, api, tokenStore));
  }

  @Override
  public ToggleActionService get() {
    return provide(module, applicationProvider.get(), apiProvider.get(), tokenStoreProvider.get());
  }
}
