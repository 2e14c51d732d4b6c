package app.di;

import app.network.api.DiscoveryApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies DiscoveryApi, which ServiceModule.provideDiscoveryApi builds from an ApiClient and a
 * Moshi.
 */
public final class ProvideFeedApiFactory implements Factory<DiscoveryApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideFeedApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideFeedApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideFeedApiFactory(module, retrofit, moshi);
    }

    public static DiscoveryApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideDiscoveryApi(retrofit, moshi));
    }

    @Override
    public DiscoveryApi get() {
        // Both providers are resolved on every call, ApiClient before Moshi. This class keeps no
        // result, so repeated calls invoke the module again.
        return provide(module, retrofit.get(), moshi.get());
    }
}
