package app.di;

import app.network.api.DacastApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies DacastApi, built by ServiceModule.provideDacastApi from an Retrofit and a Moshi.
 */
public final class ProvideChatApiFactory implements Factory<DacastApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideChatApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideChatApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideChatApiFactory(module, retrofit, moshi);
    }

    public static DacastApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideDacastApi(retrofit, moshi));
    }

    @Override
    public DacastApi get() {
        // Retrofit is resolved first and Moshi second on each call. The module method runs every
        // time because nothing is stored.
        return provide(module, retrofit.get(), moshi.get());
    }
}
