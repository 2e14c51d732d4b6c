/*
 * Gets SharedPreferences from DataModule.provideSharedPreferences using the resolved Application,
 * rejecting a null return with NullPointerException via checkNotNull. get() and the static provide
 * share that path, and since nothing is cached, each get() calls the module again.
 * RepositoryFactory takes this same type as one of its inputs.
 */
package app.di2;

import android.app.Application;
import android.content.SharedPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(DataModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static SharedPreferencesFactory create(DataModule module,
      Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provide(DataModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application));
  }

  @Override
  public SharedPreferences get() {
    return provide(module, applicationProvider.get());
  }
}
