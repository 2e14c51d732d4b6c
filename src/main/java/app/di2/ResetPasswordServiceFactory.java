/*
 * Supplies ResetPasswordService through ServiceModule.resetPasswordService from an Application, a
 * PasswordApi and a DualFlowProvider resolved on each get call. PasswordApiFactory produces the
 * PasswordApi type it needs, and PasswordResetRepositoryFactory takes the ResetPasswordService
 * type it yields.
 */
package app.di2;

import android.app.Application;

import app.network.api.PasswordApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.feed.nav.DualFlowProvider;
import app.network.ResetPasswordService;
import javax.inject.Provider;

public final class ResetPasswordServiceFactory implements Factory<ResetPasswordService> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Any Provider of PasswordApi fits; PasswordApiFactory's own get needs a Retrofit and a Moshi to
   * produce one.
   */
  private final Provider<PasswordApi> passwordApiProvider;

  /**
   * Its get returns the DualFlowProvider itself, not another Provider.
   */
  private final Provider<DualFlowProvider> dualFlowProvider;

  public ResetPasswordServiceFactory(ServiceModule module, Provider<Application> applicationProvider,
      Provider<PasswordApi> passwordApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.passwordApiProvider = passwordApiProvider;
    this.dualFlowProvider = dualFlowProvider;
  }

  /**
   * Same as the constructor; no provider is called at creation.
   */
  public static ResetPasswordServiceFactory create(ServiceModule module, Provider<Application> applicationProvider,
      Provider<PasswordApi> passwordApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    return new ResetPasswordServiceFactory(module, applicationProvider, passwordApiProvider, dualFlowProvider);
  }

  public static ResetPasswordService provideResetPasswordService(ServiceModule instance, Application application,
      PasswordApi passwordApi, DualFlowProvider dualFlow) {
    // Static form for callers that already hold all three dependencies. The module's result goes
    // through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.resetPasswordService(application, passwordApi, dualFlow));
  }

  @Override
  public ResetPasswordService get() {
    // Each call resolves all three providers left to right, then calls the module.
    return provideResetPasswordService(module, applicationProvider.get(), passwordApiProvider.get(), dualFlowProvider.get());
  }
}
