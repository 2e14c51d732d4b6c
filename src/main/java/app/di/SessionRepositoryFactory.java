/*
 * Supplies a SessionRepository from ServiceModule.provideSessionRepository, which combines an
 * Application, a LoginApi and SharedPreferences with three sign-in types: GoogleSignInHelper,
 * FacebookSignIn and TwitterAuthService. get() resolves all six providers and passes the values to
 * the static provide, which throws NullPointerException if the module returns null. The
 * constructor and create only store the providers, so none is resolved until get() runs.
 * ProvideAuthInterceptorFactory takes a provider of the resulting type.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import app.auth.FacebookSignIn;
import app.auth.GoogleSignInHelper;
import app.auth.TwitterAuthService;
import app.network.api.LoginApi;
import app.network2.SessionRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionRepositoryFactory implements Factory<SessionRepository> {
    private final ServiceModule module;
    private final Provider<Application> application;
    private final Provider<LoginApi> loginApi;
    private final Provider<SharedPreferences> sharedPreferences;
    /**
     * ProvideAppStateFactory, ProvideSettingsStoreFactory and ProvideLocalCacheFactory in this
     * package produce these three sign-in types.
     */
    private final Provider<GoogleSignInHelper> googleSignInHelper;
    private final Provider<FacebookSignIn> facebookSignIn;
    private final Provider<TwitterAuthService> twitterAuthService;

    public SessionRepositoryFactory(ServiceModule module, Provider<Application> application, Provider<LoginApi> loginApi, Provider<SharedPreferences> sharedPreferences, Provider<GoogleSignInHelper> googleSignInHelper, Provider<FacebookSignIn> facebookSignIn, Provider<TwitterAuthService> twitterAuthService) {
        this.module = module;
        this.application = application;
        this.loginApi = loginApi;
        this.sharedPreferences = sharedPreferences;
        this.googleSignInHelper = googleSignInHelper;
        this.facebookSignIn = facebookSignIn;
        this.twitterAuthService = twitterAuthService;
    }

    public static SessionRepositoryFactory create(ServiceModule module, Provider<Application> application, Provider<LoginApi> loginApi, Provider<SharedPreferences> sharedPreferences, Provider<GoogleSignInHelper> googleSignInHelper, Provider<FacebookSignIn> facebookSignIn, Provider<TwitterAuthService> twitterAuthService) {
        // Arguments are forwarded in the constructor's order. The six providers have distinct
        // generic types, so swapping two of them fails to compile rather than miswiring.
        return new SessionRepositoryFactory(module, application, loginApi, sharedPreferences,
                googleSignInHelper, facebookSignIn, twitterAuthService);
    }

    public static SessionRepository provide(ServiceModule instance, Application application, LoginApi loginApi, SharedPreferences sharedPreferences, GoogleSignInHelper googleSignInHelper, FacebookSignIn facebookSignIn, TwitterAuthService twitterAuthService) {
        return Preconditions.checkNotNull(instance.provideSessionRepository(application, loginApi, sharedPreferences, googleSignInHelper, facebookSignIn, twitterAuthService));
    }

    @Override
    public SessionRepository get() {
        // Providers are resolved left to right in parameter order. If one throws, the later
        // providers are not resolved and the module is not called.
        return provide(module, application.get(), loginApi.get(), sharedPreferences.get(), googleSignInHelper.get(), facebookSignIn.get(), twitterAuthService.get());
    }
}
