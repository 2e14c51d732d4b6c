package app.di2;

import android.app.Application;
import app.displaycase.DisplayCaseService;
import app.feed.nav.DualFlowProvider;
import app.feed3.DisplayCaseDao;
import app.network.api.DisplayCaseApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a DisplayCaseService from DisplayCaseModule.provideDisplayCaseRepository, combining an
 * Application, DisplayCaseApi, DisplayCaseDao and DualFlowProvider.
 */
public final class DisplayCaseServiceFactory implements Factory<DisplayCaseService> {
  private final DisplayCaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DisplayCaseApi> clientProvider;

  private final Provider<DisplayCaseDao> localStoreProvider;

  private final Provider<DualFlowProvider> tokenStoreProvider;

  /**
   * Stores the four providers unresolved; a null provider or module only shows up, as
   * NullPointerException, when get() runs.
   */
  public DisplayCaseServiceFactory(DisplayCaseModule module, Provider<Application> applicationProvider,
      Provider<DisplayCaseApi> clientProvider,
      Provider<DisplayCaseDao> localStoreProvider,
      Provider<DualFlowProvider> tokenStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.localStoreProvider = localStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static DisplayCaseServiceFactory create(DisplayCaseModule module,
      Provider<Application> applicationProvider,
      Provider<DisplayCaseApi> clientProvider,
      Provider<DisplayCaseDao> localStoreProvider,
      Provider<DualFlowProvider> tokenStoreProvider) {
    return new DisplayCaseServiceFactory(module, applicationProvider, clientProvider, localStoreProvider, tokenStoreProvider);
  }

  /**
   * Static form for callers holding resolved values; the module result passes through
   * checkNotNull.
   */
  public static DisplayCaseService provide(DisplayCaseModule instance, Application application,
      DisplayCaseApi client, DisplayCaseDao localStore, DualFlowProvider tokenStore) {
    return Preconditions.checkNotNull(instance.provideDisplayCaseRepository(application, client, localStore, tokenStore));
  }

  @Override
  public DisplayCaseService get() {
    // Argument order matches the module call: application, client, local store, then token store.
    return provide(module, applicationProvider.get(), clientProvider.get(), localStoreProvider.get(), tokenStoreProvider.get());
  }
}
