package app.di;

import android.content.res.Resources;
import com.paypal.android.sdk.payments.b_2;
import injection.Factory;
import injection.ProvisionChecks;

/**
 * Supplies b_2 from AppModule.providePayPalConfig, given the app's Resources.
 */
public final class ProvidePayPalConfigFactory implements Factory<b_2> {
    private final AppModule module;
    private final provision.Provider2<Resources> resources;

    public ProvidePayPalConfigFactory(AppModule module, provision.Provider2<Resources> resources) {
        this.module = module;
        this.resources = resources;
    }

    public static ProvidePayPalConfigFactory create(AppModule module, provision.Provider2<Resources> resources) {
        return new ProvidePayPalConfigFactory(module, resources);
    }

    /**
     * Static entry for a caller that already holds Resources. The module result is wrapped by
     * checkNotNull before it is returned.
     */
    public static b_2 provide(AppModule instance, Resources resources) {
        return ProvisionChecks.checkNotNull(instance.providePayPalConfig(resources));
    }

    @Override
    public b_2 get() {
        return provide(module, resources.get());
    }
}
