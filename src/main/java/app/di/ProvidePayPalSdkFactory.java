/*
 * Preconditions.checkNotNull throws NullPointerException when AppModule.providePayPalScopes
 * returns null, so callers of get() or provide never receive a null PayPalOAuthScopes.
 */
package app.di;

import com.paypal.android.sdk.payments.PayPalOAuthScopes;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PayPalOAuthScopes via AppModule.providePayPalScopes. It has no inputs, and each get() calls the
 * module again.
 */
public final class ProvidePayPalSdkFactory implements Factory<PayPalOAuthScopes> {
    private final AppModule module;

    public ProvidePayPalSdkFactory(AppModule module) {
        this.module = module;
    }

    /**
     * create and the constructor only keep the module. The module method is not touched until
     * get() or provide runs.
     */
    public static ProvidePayPalSdkFactory create(AppModule module) {
        return new ProvidePayPalSdkFactory(module);
    }

    public static PayPalOAuthScopes provide(AppModule instance) {
        return Preconditions.checkNotNull(instance.providePayPalScopes());
    }

    @Override
    public PayPalOAuthScopes get() {
        return provide(module);
    }
}
