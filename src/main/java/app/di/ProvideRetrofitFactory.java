package app.di;

import app.network2.ApiKeyInterceptor;
import provision.Provider2;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * Also yields ApiClient from an ApiKeyInterceptor, as ProvideAuthServiceFactory does. The two
 * differ only in the module method called, here provideRetrofit.
 */
public final class ProvideRetrofitFactory implements Factory<ApiClient> {
    private final ServiceModule module;
    private final provision.Provider2<ApiKeyInterceptor> httpClient;

    public ProvideRetrofitFactory(ServiceModule module, Provider2<ApiKeyInterceptor> httpClient) {
        this.module = module;
        this.httpClient = httpClient;
    }

    public static ProvideRetrofitFactory create(ServiceModule module, provision.Provider2<ApiKeyInterceptor> httpClient) {
        return new ProvideRetrofitFactory(module, httpClient);
    }

    public static ApiClient provide(ServiceModule instance, ApiKeyInterceptor httpClient) {
        return ProvisionChecks.checkNotNull(instance.provideRetrofit(httpClient));
    }

    @Override
    public ApiClient get() {
        // The interceptor provider is queried on every call.
        return provide(module, httpClient.get());
    }
}
