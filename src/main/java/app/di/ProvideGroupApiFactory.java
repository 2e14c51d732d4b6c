package app.di;

import app.network.api.MembershipApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies MembershipApi, which ServiceModule.provideMembershipApi builds from an Retrofit and a
 * Moshi.
 */
public final class ProvideGroupApiFactory implements Factory<MembershipApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideGroupApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideGroupApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideGroupApiFactory(module, retrofit, moshi);
    }

    public static MembershipApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideMembershipApi(retrofit, moshi));
    }

    @Override
    public MembershipApi get() {
        // Providers are resolved in order, Retrofit then Moshi, on every call. No result is
        // memoized, so the module method runs each time.
        return provide(module, retrofit.get(), moshi.get());
    }
}
