/*
 * Builds a DataRepository by calling DataModule.provideDataRepository with an Application, a
 * ToggleActionService, SharedPreferences, a LocalDatabase and a LiveChatManager. get() resolves
 * the five providers in that order and delegates to the static provide together with the stored
 * module. provide turns a null result into a NullPointerException through checkNotNull.
 * DataSourceFactory and SharedPreferencesFactory produce the ToggleActionService and
 * SharedPreferences types from the same module class, so they can fill two of these providers.
 * Nothing is cached, so each get() repeats the module call.
 */
package app.di2;

import android.app.Application;
import android.content.SharedPreferences;
import app.chat.LiveChatManager;
import app.di.module.DataRepository;
import app.displaycase.ToggleActionService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.data.local.LocalDatabase;

public final class RepositoryFactory implements Factory<DataRepository> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the ToggleActionService passed as the module's second argument, under the parameter
   * name remoteSource.
   */
  private final Provider<ToggleActionService> remoteSourceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<LocalDatabase> databaseProvider;

  /**
   * Yields the LiveChatManager passed last, under the parameter name cacheSource.
   */
  private final Provider<LiveChatManager> cacheSourceProvider;

  public RepositoryFactory(DataModule module, Provider<Application> applicationProvider,
      Provider<ToggleActionService> remoteSourceProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<LocalDatabase> databaseProvider,
      Provider<LiveChatManager> cacheSourceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.preferencesProvider = preferencesProvider;
    this.databaseProvider = databaseProvider;
    this.cacheSourceProvider = cacheSourceProvider;
  }

  public static RepositoryFactory create(DataModule module,
      Provider<Application> applicationProvider,
      Provider<ToggleActionService> remoteSourceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LocalDatabase> databaseProvider,
      Provider<LiveChatManager> cacheSourceProvider) {
    return new RepositoryFactory(module, applicationProvider, remoteSourceProvider, preferencesProvider, databaseProvider, cacheSourceProvider);
  }

  public static DataRepository provide(DataModule instance, Application application,
      ToggleActionService remoteSource, SharedPreferences preferences, LocalDatabase database,
      LiveChatManager cacheSource) {
    return Preconditions.checkNotNull(instance.provideDataRepository(application, remoteSource, preferences, database, cacheSource));
  }

  @Override
  public DataRepository get() {
    return provide(module, applicationProvider.get(), remoteSourceProvider.get(), preferencesProvider.get(), databaseProvider.get(), cacheSourceProvider.get());
  }
}
