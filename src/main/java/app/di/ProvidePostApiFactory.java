package app.di;

import app.network.api.PostCreateApi2;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies PostCreateApi2, which ServiceModule.providePostCreateApi builds from an ApiClient and a
 * Moshi.
 */
public final class ProvidePostApiFactory implements Factory<PostCreateApi2> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvidePostApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvidePostApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvidePostApiFactory(module, retrofit, moshi);
    }

    public static PostCreateApi2 provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.providePostCreateApi(retrofit, moshi));
    }

    @Override
    public PostCreateApi2 get() {
        // Providers are resolved in order on each call, ApiClient then Moshi. This factory caches
        // nothing, so each get() rebuilds through the module.
        return provide(module, retrofit.get(), moshi.get());
    }
}
