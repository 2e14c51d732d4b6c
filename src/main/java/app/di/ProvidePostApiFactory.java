package app.di;

import app.network.api.PostCreateApi2;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies PostCreateApi2, which ServiceModule.providePostCreateApi builds from an Retrofit and a
 * Moshi.
 */
public final class ProvidePostApiFactory implements Factory<PostCreateApi2> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvidePostApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvidePostApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvidePostApiFactory(module, retrofit, moshi);
    }

    public static PostCreateApi2 provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.providePostCreateApi(retrofit, moshi));
    }

    @Override
    public PostCreateApi2 get() {
        // Providers are resolved in order on each call, Retrofit then Moshi. This factory caches
        // nothing, so each get() rebuilds through the module.
        return provide(module, retrofit.get(), moshi.get());
    }
}
