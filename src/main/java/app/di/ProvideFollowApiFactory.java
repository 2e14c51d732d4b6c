package app.di;

import app.network.api.LikeApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies LikeApi through ServiceModule.provideLikeApi, given an Retrofit and a Moshi.
 */
public final class ProvideFollowApiFactory implements Factory<LikeApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideFollowApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideFollowApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideFollowApiFactory(module, retrofit, moshi);
    }

    public static LikeApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideLikeApi(retrofit, moshi));
    }

    @Override
    public LikeApi get() {
        // Every call resolves Retrofit and then Moshi and asks the module anew. No instance is
        // held between calls.
        return provide(module, retrofit.get(), moshi.get());
    }
}
