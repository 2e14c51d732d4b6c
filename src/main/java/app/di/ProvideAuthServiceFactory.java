/*
 * Supplies a Retrofit by resolving an ApiKeyInterceptor and calling
 * ServiceModule.provideAuthService with it. The static provide serves callers that already hold
 * the interceptor. get() resolves the provider first and then delegates to provide.
 */
package app.di;

import javax.inject.Provider;
import app.network2.ApiKeyInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * One of three factories here that yield Retrofit. This one passes an ApiKeyInterceptor to
 * ServiceModule.provideAuthService.
 */
public final class ProvideAuthServiceFactory implements Factory<Retrofit> {
    private final ServiceModule module;
    private final Provider<ApiKeyInterceptor> apiKeyInterceptor;

    public ProvideAuthServiceFactory(ServiceModule module, Provider<ApiKeyInterceptor> apiKeyInterceptor) {
        this.module = module;
        this.apiKeyInterceptor = apiKeyInterceptor;
    }

    public static ProvideAuthServiceFactory create(ServiceModule module, Provider<ApiKeyInterceptor> apiKeyInterceptor) {
        return new ProvideAuthServiceFactory(module, apiKeyInterceptor);
    }

    public static Retrofit provide(ServiceModule instance, ApiKeyInterceptor apiKeyInterceptor) {
        // Throws NullPointerException when the module returns null, so this path never injects a
        // null Retrofit.
        return Preconditions.checkNotNull(instance.provideAuthService(apiKeyInterceptor));
    }

    @Override
    public Retrofit get() {
        return provide(module, apiKeyInterceptor.get());
    }
}
