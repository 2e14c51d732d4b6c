/*
 * Supplies a DualFlowProvider from AppModule.provideDualFlowProvider, which takes no arguments.
 * Each get() calls the module through the static provide and null-checks the result.
 */
package app.di;

import app.feed.nav.DualFlowProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEventBusFactory implements Factory<DualFlowProvider> {
    private final AppModule module;

    public ProvideEventBusFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideEventBusFactory create(AppModule module) {
        return new ProvideEventBusFactory(module);
    }

    public static DualFlowProvider provide(AppModule instance) {
        // ProvideUploadManagerFactory takes a provider of this type as one of its inputs.
        return Preconditions.checkNotNull(instance.provideDualFlowProvider());
    }

    @Override
    public DualFlowProvider get() {
        return provide(module);
    }
}
