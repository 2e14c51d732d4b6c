/*
 * Supplies a RemoteConfig by delegating to AppModule.provideRemoteConfig, which takes no
 * arguments. get() forwards to the static provide, which rejects a null module result.
 */
package app.di;

import app.config.RemoteConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAnalyticsFactory implements Factory<RemoteConfig> {
    private final AppModule module;

    public ProvideAnalyticsFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideAnalyticsFactory create(AppModule module) {
        return new ProvideAnalyticsFactory(module);
    }

    public static RemoteConfig provide(AppModule instance) {
        // A null return from the module throws NullPointerException here, so null is never
        // injected.
        return Preconditions.checkNotNull(instance.provideRemoteConfig());
    }

    @Override
    public RemoteConfig get() {
        return provide(module);
    }
}
