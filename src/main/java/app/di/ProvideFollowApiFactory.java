package app.di;

import app.network.api.LikeApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies LikeApi through ServiceModule.provideLikeApi, given an ApiClient and a Moshi.
 */
public final class ProvideFollowApiFactory implements Factory<LikeApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideFollowApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideFollowApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideFollowApiFactory(module, retrofit, moshi);
    }

    public static LikeApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideLikeApi(retrofit, moshi));
    }

    @Override
    public LikeApi get() {
        // Every call resolves ApiClient and then Moshi and asks the module anew. No instance is
        // held between calls.
        return provide(module, retrofit.get(), moshi.get());
    }
}
