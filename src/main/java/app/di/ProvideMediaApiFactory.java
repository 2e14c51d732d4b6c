package app.di;

import app.network.api.DisplayCaseApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies DisplayCaseApi through ServiceModule.provideDisplayCaseApi from an ApiClient and a
 * Moshi.
 */
public final class ProvideMediaApiFactory implements Factory<DisplayCaseApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideMediaApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideMediaApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideMediaApiFactory(module, retrofit, moshi);
    }

    public static DisplayCaseApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideDisplayCaseApi(retrofit, moshi));
    }

    @Override
    public DisplayCaseApi get() {
        // Each call resolves the ApiClient provider, then the Moshi provider, and asks the module
        // again. No instance is held here.
        return provide(module, retrofit.get(), moshi.get());
    }
}
