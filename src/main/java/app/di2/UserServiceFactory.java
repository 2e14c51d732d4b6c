package app.di2;

import app.displaycase.CommunityMemberPresenter;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;

/**
 * The output is CommunityMemberPresenter, from UtilityModule.userService given a TsuApplication.
 */
public final class UserServiceFactory implements d_2<CommunityMemberPresenter> {
  private final UtilityModule module;

  private final a_2<TsuApplication> applicationProvider;

  public UserServiceFactory(UtilityModule module,
      a_2<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CommunityMemberPresenter get() {
    // The application is read per call. No CommunityMemberPresenter is kept between calls.
    return provideUserService(module, applicationProvider.get());
  }

  public static UserServiceFactory create(UtilityModule module,
      a_2<TsuApplication> applicationProvider) {
    return new UserServiceFactory(module, applicationProvider);
  }

  public static CommunityMemberPresenter provideUserService(UtilityModule instance,
      TsuApplication application) {
    return g_2.e(instance.userService(application));
  }
}
