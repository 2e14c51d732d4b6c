package app.di;

import app.auth.TwitterAuthService;
import injection.Factory;
import injection.ProvisionChecks;

/**
 * Supplies TwitterAuthService from ServiceModule with no inputs. Each get() calls
 * provideTwitterAuthService again.
 */
public final class ProvideLocalCacheFactory implements Factory<TwitterAuthService> {
    private final ServiceModule module;

    public ProvideLocalCacheFactory(ServiceModule module) {
        this.module = module;
    }

    public static ProvideLocalCacheFactory create(ServiceModule module) {
        return new ProvideLocalCacheFactory(module);
    }

    public static TwitterAuthService provide(ServiceModule instance) {
        return ProvisionChecks.checkNotNull(instance.provideTwitterAuthService());
    }

    @Override
    public TwitterAuthService get() {
        return provide(module);
    }
}
