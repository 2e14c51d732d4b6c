package app.di;

import app.network.api.MembershipApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies MembershipApi, which ServiceModule.provideMembershipApi builds from an ApiClient and a
 * Moshi.
 */
public final class ProvideGroupApiFactory implements Factory<MembershipApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideGroupApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideGroupApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideGroupApiFactory(module, retrofit, moshi);
    }

    public static MembershipApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideMembershipApi(retrofit, moshi));
    }

    @Override
    public MembershipApi get() {
        // Providers are resolved in order, ApiClient then Moshi, on every call. No result is
        // memoized, so the module method runs each time.
        return provide(module, retrofit.get(), moshi.get());
    }
}
