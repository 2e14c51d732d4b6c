/*
 * Produces a DisplayCaseService by feeding an Application, a DisplayCaseApi, a DisplayCaseDao and
 * a DualFlowProvider to DisplayCaseModule.provideDisplayCaseRepository. get() resolves the four
 * providers and delegates to the static provide together with the stored module. Code that already
 * holds the inputs can call provide on its own. Because a Dagger Factory is also a Provider, a
 * LocalDaoFactory built from the same module class can supply the DisplayCaseDao input. Nothing is
 * cached, so each get() triggers a new module call.
 */
package app.di2;

import android.app.Application;
import app.displaycase.DisplayCaseService;
import app.feed.nav.DualFlowProvider;
import app.feed3.DisplayCaseDao;
import app.network.api.DisplayCaseApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DisplayCaseServiceFactory implements Factory<DisplayCaseService> {
  private final DisplayCaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DisplayCaseApi> displayCaseApiProvider;

  /**
   * Supplies the DisplayCaseDao, the third value passed to the module.
   */
  private final Provider<DisplayCaseDao> displayCaseDaoProvider;

  private final Provider<DualFlowProvider> schedulersProvider;

  public DisplayCaseServiceFactory(DisplayCaseModule module, Provider<Application> applicationProvider,
      Provider<DisplayCaseApi> displayCaseApiProvider,
      Provider<DisplayCaseDao> displayCaseDaoProvider,
      Provider<DualFlowProvider> schedulersProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.displayCaseApiProvider = displayCaseApiProvider;
    this.displayCaseDaoProvider = displayCaseDaoProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static DisplayCaseServiceFactory create(DisplayCaseModule module,
      Provider<Application> applicationProvider,
      Provider<DisplayCaseApi> displayCaseApiProvider,
      Provider<DisplayCaseDao> displayCaseDaoProvider,
      Provider<DualFlowProvider> schedulersProvider) {
    return new DisplayCaseServiceFactory(module, applicationProvider, displayCaseApiProvider, displayCaseDaoProvider, schedulersProvider);
  }

  public static DisplayCaseService provide(DisplayCaseModule instance, Application application,
      DisplayCaseApi displayCaseApi, DisplayCaseDao displayCaseDao, DualFlowProvider schedulers) {
    // checkNotNull turns a null module result into a NullPointerException here, so get() never
    // returns null.
    return Preconditions.checkNotNull(instance.provideDisplayCaseRepository(application, displayCaseApi, displayCaseDao, schedulers));
  }

  @Override
  public DisplayCaseService get() {
    // Argument order matches the module call: application, display case API, DAO, then schedulers.
    return provide(module, applicationProvider.get(), displayCaseApiProvider.get(), displayCaseDaoProvider.get(), schedulersProvider.get());
  }
}
