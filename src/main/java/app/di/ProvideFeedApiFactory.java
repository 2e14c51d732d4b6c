package app.di;

import app.network.api.DiscoveryApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies DiscoveryApi, which ServiceModule.provideDiscoveryApi builds from an Retrofit and a
 * Moshi.
 */
public final class ProvideFeedApiFactory implements Factory<DiscoveryApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideFeedApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideFeedApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideFeedApiFactory(module, retrofit, moshi);
    }

    public static DiscoveryApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideDiscoveryApi(retrofit, moshi));
    }

    @Override
    public DiscoveryApi get() {
        // Both providers are resolved on every call, Retrofit before Moshi. This class keeps no
        // result, so repeated calls invoke the module again.
        return provide(module, retrofit.get(), moshi.get());
    }
}
