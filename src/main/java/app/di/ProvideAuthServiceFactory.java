package app.di;

import app.network2.ApiKeyInterceptor;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * One of three factories here that yield ApiClient. This one passes an ApiKeyInterceptor to
 * ServiceModule.provideAuthService.
 */
public final class ProvideAuthServiceFactory implements Factory<ApiClient> {
    private final ServiceModule module;
    private final provision.Provider2<ApiKeyInterceptor> authConfig;

    public ProvideAuthServiceFactory(ServiceModule module, provision.Provider2<ApiKeyInterceptor> authConfig) {
        this.module = module;
        this.authConfig = authConfig;
    }

    public static ProvideAuthServiceFactory create(ServiceModule module, provision.Provider2<ApiKeyInterceptor> authConfig) {
        return new ProvideAuthServiceFactory(module, authConfig);
    }

    public static ApiClient provide(ServiceModule instance, ApiKeyInterceptor authConfig) {
        return ProvisionChecks.checkNotNull(instance.provideAuthService(authConfig));
    }

    @Override
    public ApiClient get() {
        // The interceptor is fetched again on every call, and nothing is cached here.
        return provide(module, authConfig.get());
    }
}
