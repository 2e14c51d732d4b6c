package app.di;

import app.network.api.DacastApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies DacastApi, built by ServiceModule.provideDacastApi from an ApiClient and a Moshi.
 */
public final class ProvideChatApiFactory implements Factory<DacastApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideChatApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideChatApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideChatApiFactory(module, retrofit, moshi);
    }

    public static DacastApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideDacastApi(retrofit, moshi));
    }

    @Override
    public DacastApi get() {
        // ApiClient is resolved first and Moshi second on each call. The module method runs every
        // time because nothing is stored.
        return provide(module, retrofit.get(), moshi.get());
    }
}
