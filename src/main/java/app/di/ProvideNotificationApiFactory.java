package app.di;

import app.network.api.UserApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies UserApi through ServiceModule.provideUserApi, given an Retrofit and a Moshi.
 */
public final class ProvideNotificationApiFactory implements Factory<UserApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideNotificationApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideNotificationApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideNotificationApiFactory(module, retrofit, moshi);
    }

    public static UserApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideUserApi(retrofit, moshi));
    }

    @Override
    public UserApi get() {
        // On every call, Retrofit is resolved first and Moshi second. Because no result is
        // stored, the module method runs each time.
        return provide(module, retrofit.get(), moshi.get());
    }
}
