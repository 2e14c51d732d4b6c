/*
 * get() resolves Resources from its provider, then passes them to the static provide, which throws
 * NullPointerException if the module returns null. ProvideResourcesFactory in this package also
 * supplies Resources, deriving them from a Context.
 */
package app.di;

import javax.inject.Provider;
import android.content.res.Resources;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PayPalConfiguration from AppModule.providePayPalConfig, given the app's Resources.
 */
public final class ProvidePayPalConfigFactory implements Factory<PayPalConfiguration> {
    private final AppModule module;
    /**
     * Looked up on each get(), so the module is called again with whatever Resources the provider
     * returns at that time.
     */
    private final Provider<Resources> resources;

    public ProvidePayPalConfigFactory(AppModule module, Provider<Resources> resources) {
        this.module = module;
        this.resources = resources;
    }

    public static ProvidePayPalConfigFactory create(AppModule module, Provider<Resources> resources) {
        return new ProvidePayPalConfigFactory(module, resources);
    }

    public static PayPalConfiguration provide(AppModule instance, Resources resources) {
        return Preconditions.checkNotNull(instance.providePayPalConfig(resources));
    }

    @Override
    public PayPalConfiguration get() {
        return provide(module, resources.get());
    }
}
