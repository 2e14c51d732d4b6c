package app.di;

import app.network.api.FriendsApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies FriendsApi through ServiceModule.provideFriendsApi from an Retrofit and a Moshi.
 */
public final class ProvideUserRepositoryFactory implements Factory<FriendsApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideUserRepositoryFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideUserRepositoryFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideUserRepositoryFactory(module, retrofit, moshi);
    }

    public static FriendsApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideFriendsApi(retrofit, moshi));
    }

    @Override
    public FriendsApi get() {
        // Each call resolves Retrofit, then Moshi, then rebuilds through the module.
        // ProvideUploadManagerFactory takes a provider of this type.
        return provide(module, retrofit.get(), moshi.get());
    }
}
