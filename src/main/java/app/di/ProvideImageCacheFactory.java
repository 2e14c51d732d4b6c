package app.di;

import android.app.Application;
import app.displaycase.SharedPrefManager;
import injection.Factory;
import injection.ProvisionChecks;

/**
 * Supplies SharedPrefManager from AppModule.provideSharedPrefManager, given the Application.
 */
public final class ProvideImageCacheFactory implements Factory<SharedPrefManager> {
    private final AppModule module;
    private final provision.Provider2<Application> application;

    public ProvideImageCacheFactory(AppModule module, provision.Provider2<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideImageCacheFactory create(AppModule module, provision.Provider2<Application> application) {
        return new ProvideImageCacheFactory(module, application);
    }

    /**
     * Static form for an already-resolved Application. The module's return value passes through
     * checkNotNull.
     */
    public static SharedPrefManager provide(AppModule instance, Application application) {
        return ProvisionChecks.checkNotNull(instance.provideSharedPrefManager(application));
    }

    @Override
    public SharedPrefManager get() {
        return provide(module, application.get());
    }
}
