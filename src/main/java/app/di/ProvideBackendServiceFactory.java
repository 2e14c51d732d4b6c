package app.di;

import android.app.Application;
import app.chat.FileCacheManager;
import injection.Factory;
import injection.ProvisionChecks;

/**
 * Supplies FileCacheManager from AppModule.provideFileCacheManager and keeps no instance of its
 * own.
 */
public final class ProvideBackendServiceFactory implements Factory<FileCacheManager> {
    private final AppModule module;
    private final provision.Provider2<Application> application;

    public ProvideBackendServiceFactory(AppModule module, provision.Provider2<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideBackendServiceFactory create(AppModule module, provision.Provider2<Application> application) {
        return new ProvideBackendServiceFactory(module, application);
    }

    /**
     * Static form for callers that already hold the Application. The module result goes through
     * ProvisionChecks.checkNotNull.
     */
    public static FileCacheManager provide(AppModule instance, Application application) {
        return ProvisionChecks.checkNotNull(instance.provideFileCacheManager(application));
    }

    @Override
    public FileCacheManager get() {
        return provide(module, application.get());
    }
}
