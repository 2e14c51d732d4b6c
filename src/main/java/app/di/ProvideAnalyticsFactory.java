package app.di;

import app.config.RemoteConfig;
import injection.Factory;
import injection.ProvisionChecks;

/**
 * Supplies RemoteConfig from AppModule.provideRemoteConfig with no inputs. Nothing is cached in
 * this class.
 */
public final class ProvideAnalyticsFactory implements Factory<RemoteConfig> {
    private final AppModule module;

    public ProvideAnalyticsFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideAnalyticsFactory create(AppModule module) {
        return new ProvideAnalyticsFactory(module);
    }

    public static RemoteConfig provide(AppModule instance) {
        return ProvisionChecks.checkNotNull(instance.provideRemoteConfig());
    }

    @Override
    public RemoteConfig get() {
        return provide(module);
    }
}
