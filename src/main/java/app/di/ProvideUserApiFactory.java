package app.di;

import app.network.api.AccountCodeApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies AccountCodeApi through ServiceModule.provideAccountCodeApi, given an Retrofit and a
 * Moshi.
 */
public final class ProvideUserApiFactory implements Factory<AccountCodeApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideUserApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideUserApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideUserApiFactory(module, retrofit, moshi);
    }

    public static AccountCodeApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideAccountCodeApi(retrofit, moshi));
    }

    @Override
    public AccountCodeApi get() {
        // Retrofit is resolved before Moshi on each call. Nothing is memoized, so every get()
        // reaches the module method.
        return provide(module, retrofit.get(), moshi.get());
    }
}
