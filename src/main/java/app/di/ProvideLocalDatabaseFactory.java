/*
 * Supplies a LocalDatabase by passing the resolved Application to AppModule.provideLocalDatabase.
 * get() resolves the provider and calls the static provide, which throws NullPointerException on a
 * null result.
 */
package app.di;

import android.app.Application;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.data.local.LocalDatabase;

public final class ProvideLocalDatabaseFactory implements Factory<LocalDatabase> {
    private final AppModule module;
    private final Provider<Application> application;

    public ProvideLocalDatabaseFactory(AppModule module, Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideLocalDatabaseFactory create(AppModule module, Provider<Application> application) {
        return new ProvideLocalDatabaseFactory(module, application);
    }

    public static LocalDatabase provide(AppModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideLocalDatabase(application));
    }

    @Override
    public LocalDatabase get() {
        // This class keeps no reference to the returned database, so each get() asks the module
        // again.
        return provide(module, application.get());
    }
}
