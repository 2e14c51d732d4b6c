package app.di;

import app.network.api.DisplayCaseApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies DisplayCaseApi through ServiceModule.provideDisplayCaseApi from an Retrofit and a
 * Moshi.
 */
public final class ProvideMediaApiFactory implements Factory<DisplayCaseApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideMediaApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideMediaApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideMediaApiFactory(module, retrofit, moshi);
    }

    public static DisplayCaseApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideDisplayCaseApi(retrofit, moshi));
    }

    @Override
    public DisplayCaseApi get() {
        // Each call resolves the Retrofit provider, then the Moshi provider, and asks the module
        // again. No instance is held here.
        return provide(module, retrofit.get(), moshi.get());
    }
}
