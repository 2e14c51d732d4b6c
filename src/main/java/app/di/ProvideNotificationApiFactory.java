package app.di;

import app.network.api.UserApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies UserApi through ServiceModule.provideUserApi, given an ApiClient and a Moshi.
 */
public final class ProvideNotificationApiFactory implements Factory<UserApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideNotificationApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideNotificationApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideNotificationApiFactory(module, retrofit, moshi);
    }

    public static UserApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideUserApi(retrofit, moshi));
    }

    @Override
    public UserApi get() {
        // On every call, ApiClient is resolved first and Moshi second. Because no result is
        // stored, the module method runs each time.
        return provide(module, retrofit.get(), moshi.get());
    }
}
