/*
 * Supplies a DefaultImageLoader that UtilityModule.syncService creates from the application; get()
 * resolves the application holder and delegates to the static provideSyncService.
 */
package app.di2;

import app.displaycase.DefaultImageLoader;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

public final class SyncServiceFactory implements Factory<DefaultImageLoader> {
  private final UtilityModule module;

  private final Provider<TsuApplication> applicationProvider;

  public SyncServiceFactory(UtilityModule module,
      Provider<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DefaultImageLoader get() {
    // The holder is read on every call; this factory caches nothing.
    return provideSyncService(module, applicationProvider.get());
  }

  public static SyncServiceFactory create(UtilityModule module,
      Provider<TsuApplication> applicationProvider) {
    return new SyncServiceFactory(module, applicationProvider);
  }

  public static DefaultImageLoader provideSyncService(UtilityModule instance,
      TsuApplication application) {
    // A null loader from syncService throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.syncService(application));
  }
}
