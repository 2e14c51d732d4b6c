/*
 * Supplies a TwitterAuthService from ServiceModule.provideTwitterAuthService, which takes no
 * inputs. get() calls the static provide, and a null module result throws NullPointerException.
 */
package app.di;

import app.auth.TwitterAuthService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLocalCacheFactory implements Factory<TwitterAuthService> {
    private final ServiceModule module;

    public ProvideLocalCacheFactory(ServiceModule module) {
        this.module = module;
    }

    public static ProvideLocalCacheFactory create(ServiceModule module) {
        return new ProvideLocalCacheFactory(module);
    }

    public static TwitterAuthService provide(ServiceModule instance) {
        return Preconditions.checkNotNull(instance.provideTwitterAuthService());
    }

    @Override
    public TwitterAuthService get() {
        // SessionRepositoryFactory takes a provider of this type among its inputs.
        return provide(module);
    }
}
