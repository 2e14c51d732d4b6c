package app.di;

import com.paypal.android.sdk.payments.d_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies d_2 via AppModule.providePayPalScopes. It has no inputs, and each get() calls the
 * module again.
 */
public final class ProvidePayPalSdkFactory implements Factory<d_2> {
    private final AppModule module;

    public ProvidePayPalSdkFactory(AppModule module) {
        this.module = module;
    }

    public static ProvidePayPalSdkFactory create(AppModule module) {
        return new ProvidePayPalSdkFactory(module);
    }

    public static d_2 provide(AppModule instance) {
        return Preconditions.checkNotNull(instance.providePayPalScopes());
    }

    @Override
    public d_2 get() {
        return provide(module);
    }
}
