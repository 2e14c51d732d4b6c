package app.di;

import app.network.api.LiveStreamApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies LiveStreamApi through ServiceModule.provideLiveStreamApi from an Retrofit and a Moshi.
 */
public final class ProvideCommentApiFactory implements Factory<LiveStreamApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofit;
    private final Provider<Moshi> moshi;

    public ProvideCommentApiFactory(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideCommentApiFactory create(ServiceModule module, Provider<Retrofit> retrofit, Provider<Moshi> moshi) {
        return new ProvideCommentApiFactory(module, retrofit, moshi);
    }

    public static LiveStreamApi provide(ServiceModule instance, Retrofit retrofit, Moshi moshi) {
        return Preconditions.checkNotNull(instance.provideLiveStreamApi(retrofit, moshi));
    }

    @Override
    public LiveStreamApi get() {
        // Each call resolves the Retrofit provider, then the Moshi provider, and invokes the
        // module again. This class keeps no instance.
        return provide(module, retrofit.get(), moshi.get());
    }
}
