package app.di;

import android.content.Context;
import android.content.res.Resources;
import provision.Provider2;
import injection.Factory;
import injection.ProvisionChecks;

/**
 * Supplies Android Resources, which AppModule.provideResources derives from a Context.
 */
public final class ProvideResourcesFactory implements Factory<Resources> {
    private final AppModule module;
    private final provision.Provider2<Context> context;

    public ProvideResourcesFactory(AppModule module, Provider2<Context> context) {
        this.module = module;
        this.context = context;
    }

    public static ProvideResourcesFactory create(AppModule module, Provider2<Context> context) {
        return new ProvideResourcesFactory(module, context);
    }

    public static Resources provide(AppModule instance, Context context) {
        return ProvisionChecks.checkNotNull(instance.provideResources(context));
    }

    @Override
    public Resources get() {
        // The Context provider is queried on each call, and the Resources are not kept here.
        return provide(module, context.get());
    }
}
