package app.di;

import app.network.api.FriendsApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies FriendsApi through ServiceModule.provideFriendsApi from an ApiClient and a Moshi.
 */
public final class ProvideUserRepositoryFactory implements Factory<FriendsApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideUserRepositoryFactory(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideUserRepositoryFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideUserRepositoryFactory(module, retrofit, moshi);
    }

    public static FriendsApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideFriendsApi(retrofit, moshi));
    }

    @Override
    public FriendsApi get() {
        // Each call resolves ApiClient, then Moshi, then rebuilds through the module.
        // ProvideUploadManagerFactory takes a provider of this type.
        return provide(module, retrofit.get(), moshi.get());
    }
}
