/*
 * Supplies PasswordResetRepository through ServiceModule.passwordResetRepository from a single
 * ResetPasswordService resolved on each get call; ResetPasswordServiceFactory produces the
 * ResetPasswordService type it takes, and that type in turn is built from a PasswordApi.
 */
package app.di2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.network.ResetPasswordService;
import javax.inject.Provider;
import app.di.module.PasswordResetRepository;

public final class PasswordResetRepositoryFactory implements Factory<PasswordResetRepository> {
  private final ServiceModule module;

  /**
   * The only dependency, resolved each time get runs; whether the same service is shared across
   * calls is up to this provider.
   */
  private final Provider<ResetPasswordService> resetPasswordServiceProvider;

  public PasswordResetRepositoryFactory(ServiceModule module, Provider<ResetPasswordService> resetPasswordServiceProvider) {
    this.module = module;
    this.resetPasswordServiceProvider = resetPasswordServiceProvider;
  }

  /**
   * Same as the constructor; nothing is resolved at creation.
   */
  public static PasswordResetRepositoryFactory create(ServiceModule module,
      Provider<ResetPasswordService> resetPasswordServiceProvider) {
    return new PasswordResetRepositoryFactory(module, resetPasswordServiceProvider);
  }

  public static PasswordResetRepository providePasswordResetRepository(ServiceModule instance,
      ResetPasswordService resetPasswordService) {
    // The module's result passes through Preconditions.checkNotNull before callers see it.
    return Preconditions.checkNotNull(instance.passwordResetRepository(resetPasswordService));
  }

  @Override
  public PasswordResetRepository get() {
    return providePasswordResetRepository(module, resetPasswordServiceProvider.get());
  }
}
