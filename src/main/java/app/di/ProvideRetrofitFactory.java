/*
 * get() resolves the ApiKeyInterceptor provider on each call and passes the interceptor to the
 * static provide. That method calls ServiceModule.provideRetrofit and throws NullPointerException
 * on a null result. No Retrofit is stored in this class.
 */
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
    /**
     * Only a provider is held, so the interceptor is looked up afresh each time get() runs.
     */
    private final Provider<ApiKeyInterceptor> apiKeyInterceptor;

    public ProvideRetrofitFactory(ServiceModule module, Provider<ApiKeyInterceptor> apiKeyInterceptor) {
        this.module = module;
        this.apiKeyInterceptor = apiKeyInterceptor;
    }

    public static ProvideRetrofitFactory create(ServiceModule module, Provider<ApiKeyInterceptor> apiKeyInterceptor) {
        return new ProvideRetrofitFactory(module, apiKeyInterceptor);
    }

    public static Retrofit provide(ServiceModule instance, ApiKeyInterceptor apiKeyInterceptor) {
        return Preconditions.checkNotNull(instance.provideRetrofit(apiKeyInterceptor));
    }

    @Override
    public Retrofit get() {
        return provide(module, apiKeyInterceptor.get());
    }
}
