/*
 * Supplies a CommunityMemberPresenter that UtilityModule.userService builds from the application;
 * get() reads the application holder and delegates to the static provideUserService.
 */
package app.di2;

import app.displaycase.CommunityMemberPresenter;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

public final class UserServiceFactory implements Factory<CommunityMemberPresenter> {
  private final UtilityModule module;

  private final Provider<TsuApplication> applicationProvider;

  public UserServiceFactory(UtilityModule module,
      Provider<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CommunityMemberPresenter get() {
    // The application holder is read on every call, not once at construction.
    return provideUserService(module, applicationProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same two arguments.
   */
  public static UserServiceFactory create(UtilityModule module,
      Provider<TsuApplication> applicationProvider) {
    return new UserServiceFactory(module, applicationProvider);
  }

  public static CommunityMemberPresenter provideUserService(UtilityModule instance,
      TsuApplication application) {
    // A null presenter from userService fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.userService(application));
  }
}
