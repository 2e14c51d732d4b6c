package app.di;

import app.network2.ApiKeyInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Also yields Retrofit from an ApiKeyInterceptor, as ProvideAuthServiceFactory does. The two
 * differ only in the module method called, here provideRetrofit.
 */
public final class ProvideRetrofitFactory implements Factory<Retrofit> {
    private final ServiceModule module;
    private final Provider<ApiKeyInterceptor> httpClient;

    public ProvideRetrofitFactory(ServiceModule module, Provider<ApiKeyInterceptor> httpClient) {
        this.module = module;
        this.httpClient = httpClient;
    }

    public static ProvideRetrofitFactory create(ServiceModule module, Provider<ApiKeyInterceptor> httpClient) {
        return new ProvideRetrofitFactory(module, httpClient);
    }

    public static Retrofit provide(ServiceModule instance, ApiKeyInterceptor httpClient) {
        return Preconditions.checkNotNull(instance.provideRetrofit(httpClient));
    }

    @Override
    public Retrofit get() {
        // The interceptor provider is queried on every call.
        return provide(module, httpClient.get());
    }
}
