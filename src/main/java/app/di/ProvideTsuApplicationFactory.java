package app.di;

import android.app.Application;
import injection.Factory;
import injection.ProvisionChecks;
import social.tsu.android.TsuApplication;

/**
 * Supplies TsuApplication from AppModule.provideTsuApplication, given the Application. The
 * DeepLinkGenerator and GoogleSignInHelper factories take TsuApplication providers.
 */
public final class ProvideTsuApplicationFactory implements Factory<TsuApplication> {
    private final AppModule module;
    private final provision.Provider2<Application> application;

    public ProvideTsuApplicationFactory(AppModule module, provision.Provider2<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideTsuApplicationFactory create(AppModule module, provision.Provider2<Application> application) {
        return new ProvideTsuApplicationFactory(module, application);
    }

    public static TsuApplication provide(AppModule instance, Application application) {
        return ProvisionChecks.checkNotNull(instance.provideTsuApplication(application));
    }

    @Override
    public TsuApplication get() {
        // The Application provider is resolved on each call.
        return provide(module, application.get());
    }
}
