/*
 * Supplies a FileCacheManager by passing the Application from its provider to
 * AppModule.provideFileCacheManager. create and the constructor only store the module and the
 * provider. The module is not called until get(), and it is called again on every get() because no
 * result is kept.
 */
package app.di;

import javax.inject.Provider;
import android.app.Application;
import app.chat.FileCacheManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBackendServiceFactory implements Factory<FileCacheManager> {
    private final AppModule module;
    /**
     * Resolved inside get(), not at construction, so the Application is only needed once an
     * instance is requested.
     */
    private final Provider<Application> application;

    public ProvideBackendServiceFactory(AppModule module, Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideBackendServiceFactory create(AppModule module, Provider<Application> application) {
        return new ProvideBackendServiceFactory(module, application);
    }

    /**
     * Static form for callers that already hold the Application. The module result goes through
     * Preconditions.checkNotNull.
     */
    public static FileCacheManager provide(AppModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideFileCacheManager(application));
    }

    @Override
    public FileCacheManager get() {
        return provide(module, application.get());
    }
}
