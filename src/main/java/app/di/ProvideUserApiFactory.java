package app.di;

import app.network.api.AccountCodeApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies AccountCodeApi through ServiceModule.provideAccountCodeApi, given an ApiClient and a
 * Moshi.
 */
public final class ProvideUserApiFactory implements Factory<AccountCodeApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideUserApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideUserApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideUserApiFactory(module, retrofit, moshi);
    }

    public static AccountCodeApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideAccountCodeApi(retrofit, moshi));
    }

    @Override
    public AccountCodeApi get() {
        // ApiClient is resolved before Moshi on each call. Nothing is memoized, so every get()
        // reaches the module method.
        return provide(module, retrofit.get(), moshi.get());
    }
}
