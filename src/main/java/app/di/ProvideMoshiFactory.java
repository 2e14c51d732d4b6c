/*
 * Supplies Moshi from ServiceModule.provideMoshi, which takes no arguments. Each get() goes
 * through the static provide, which null-checks the result.
 */
package app.di;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMoshiFactory implements Factory<Moshi> {
    private final ServiceModule module;

    public ProvideMoshiFactory(ServiceModule module) {
        this.module = module;
    }

    public static ProvideMoshiFactory create(ServiceModule module) {
        return new ProvideMoshiFactory(module);
    }

    public static Moshi provide(ServiceModule instance) {
        // The API factories in this package take a provider of this type as their second input,
        // after Retrofit.
        return Preconditions.checkNotNull(instance.provideMoshi());
    }

    @Override
    public Moshi get() {
        return provide(module);
    }
}
