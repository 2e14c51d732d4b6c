package app.di;

import app.network.api.SettingsApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies SettingsApi, built by ServiceModule.provideSettingsApi from an ApiClient and a Moshi.
 */
public final class ProvideSearchApiFactory implements Factory<SettingsApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideSearchApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideSearchApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideSearchApiFactory(module, retrofit, moshi);
    }

    public static SettingsApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideSettingsApi(retrofit, moshi));
    }

    @Override
    public SettingsApi get() {
        // ApiClient is resolved before Moshi on each call. With no stored instance, every get()
        // goes back to the module.
        return provide(module, retrofit.get(), moshi.get());
    }
}
