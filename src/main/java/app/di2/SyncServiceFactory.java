package app.di2;

import app.displaycase.DefaultImageLoader;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;

/**
 * The output is DefaultImageLoader, from UtilityModule.syncService given a TsuApplication.
 */
public final class SyncServiceFactory implements d_2<DefaultImageLoader> {
  private final UtilityModule module;

  private final a_2<TsuApplication> applicationProvider;

  public SyncServiceFactory(UtilityModule module,
      a_2<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DefaultImageLoader get() {
    // The application is read per call. No DefaultImageLoader is kept between calls.
    return provideSyncService(module, applicationProvider.get());
  }

  public static SyncServiceFactory create(UtilityModule module,
      a_2<TsuApplication> applicationProvider) {
    return new SyncServiceFactory(module, applicationProvider);
  }

  public static DefaultImageLoader provideSyncService(UtilityModule instance,
      TsuApplication application) {
    return g_2.e(instance.syncService(application));
  }
}
