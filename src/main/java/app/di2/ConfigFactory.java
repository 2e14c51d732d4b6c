/*
 * Supplies a MediaLibraryRepository by passing the resolved Application to
 * ApplicationModule.provideApplicationStore and checking the result for null. get() and the static
 * provide share that one path. The static form lets a caller that already has the Application skip
 * the provider.
 */
package app.di2;

import android.app.Application;
import app.di.module.MediaLibraryRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<MediaLibraryRepository> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ConfigFactory(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ConfigFactory create(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return new ConfigFactory(module, applicationProvider);
  }

  public static MediaLibraryRepository provide(ApplicationModule instance, Application application) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNull(instance.provideApplicationStore(application));
  }

  @Override
  public MediaLibraryRepository get() {
    return provide(module, applicationProvider.get());
  }
}
