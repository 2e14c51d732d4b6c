package app.di;

import app.network.api.LiveStreamApi;
import provision.Provider2;
import com.squareup.moshi.Moshi;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Supplies LiveStreamApi through ServiceModule.provideLiveStreamApi from an ApiClient and a Moshi.
 */
public final class ProvideCommentApiFactory implements Factory<LiveStreamApi> {
    private final ServiceModule module;
    private final provision.Provider2<ApiClient> retrofit;
    private final provision.Provider2<Moshi> moshi;

    public ProvideCommentApiFactory(ServiceModule module, Provider2<ApiClient> retrofit, Provider2<Moshi> moshi) {
        this.module = module;
        this.retrofit = retrofit;
        this.moshi = moshi;
    }

    public static ProvideCommentApiFactory create(ServiceModule module, Provider2<ApiClient> retrofit, provision.Provider2<Moshi> moshi) {
        return new ProvideCommentApiFactory(module, retrofit, moshi);
    }

    public static LiveStreamApi provide(ServiceModule instance, ApiClient retrofit, Moshi moshi) {
        return ProvisionChecks.checkNotNull(instance.provideLiveStreamApi(retrofit, moshi));
    }

    @Override
    public LiveStreamApi get() {
        // Each call resolves the ApiClient provider, then the Moshi provider, and invokes the
        // module again. This class keeps no instance.
        return provide(module, retrofit.get(), moshi.get());
    }
}
