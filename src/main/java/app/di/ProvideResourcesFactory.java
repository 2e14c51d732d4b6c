/*
 * Supplies Resources by passing a Context to AppModule.provideResources. get() resolves the
 * Context provider first and then calls the static provide, which throws NullPointerException when
 * the module returns null.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideResourcesFactory implements Factory<Resources> {
    private final AppModule module;
    private final Provider<Context> context;

    public ProvideResourcesFactory(AppModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    public static ProvideResourcesFactory create(AppModule module, Provider<Context> context) {
        return new ProvideResourcesFactory(module, context);
    }

    public static Resources provide(AppModule instance, Context context) {
        // ProvidePayPalConfigFactory takes a provider of Resources as its only input.
        return Preconditions.checkNotNull(instance.provideResources(context));
    }

    @Override
    public Resources get() {
        return provide(module, context.get());
    }
}
