package app.di;

import app.network.api.SettingsApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies SettingsApi, built by ServiceModule.provideSettingsApi from an Retrofit and a Moshi.
 */
public final class ProvideSearchApiFactory implements Factory<SettingsApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideSearchApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideSearchApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideSearchApiFactory(module, retrofit, moshi);
    }

    public static SettingsApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideSettingsApi(retrofit, moshi));
    }

    @Override
    public SettingsApi get() {
        // Retrofit is resolved before Moshi on each call. With no stored instance, every get()
        // goes back to the module.
        return provide(module, retrofit.get(), moshi.get());
    }
}
