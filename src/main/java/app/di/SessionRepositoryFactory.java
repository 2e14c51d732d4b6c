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

/**
 * Builds a SessionRepository through ServiceModule.provideSessionRepository from six inputs. It
 * keeps no instance, so every get() calls the module method again.
 */
public final class SessionRepositoryFactory implements Factory<SessionRepository> {
    private final ServiceModule module;
    private final Provider<Application> application;
    private final Provider<LoginApi> preferencesStore;
    private final Provider<SharedPreferences> sharedPreferences;
    private final Provider<GoogleSignInHelper> tokenStore;
    private final Provider<FacebookSignIn> tsuConfig;
    private final Provider<TwitterAuthService> clock;

    public SessionRepositoryFactory(ServiceModule module, Provider<Application> application, Provider<LoginApi> preferencesStore, Provider<SharedPreferences> sharedPreferences, Provider<GoogleSignInHelper> tokenStore, Provider<FacebookSignIn> tsuConfig, Provider<TwitterAuthService> clock) {
        this.module = module;
        this.application = application;
        this.preferencesStore = preferencesStore;
        this.sharedPreferences = sharedPreferences;
        this.tokenStore = tokenStore;
        this.tsuConfig = tsuConfig;
        this.clock = clock;
    }

    public static SessionRepositoryFactory create(ServiceModule module, Provider<Application> application, Provider<LoginApi> preferencesStore, Provider<SharedPreferences> sharedPreferences, Provider<GoogleSignInHelper> tokenStore, Provider<FacebookSignIn> tsuConfig, Provider<TwitterAuthService> clock) {
        return new SessionRepositoryFactory(module, application, preferencesStore, sharedPreferences,
                tokenStore, tsuConfig, clock);
    }

    /**
     * Arguments must follow provideSessionRepository's order: Application, LoginApi,
     * SharedPreferences, GoogleSignInHelper, FacebookSignIn, TwitterAuthService. When reordering,
     * match by type, not by parameter name.
     */
    public static SessionRepository provide(ServiceModule instance, Application application, LoginApi preferencesStore, SharedPreferences sharedPreferences, GoogleSignInHelper tokenStore, FacebookSignIn tsuConfig, TwitterAuthService clock) {
        return Preconditions.checkNotNull(instance.provideSessionRepository(application, preferencesStore, sharedPreferences, tokenStore, tsuConfig, clock));
    }

    @Override
    public SessionRepository get() {
        // Java evaluates arguments left to right, so the six providers are resolved in parameter
        // order on every call.
        return provide(module, application.get(), preferencesStore.get(), sharedPreferences.get(), tokenStore.get(), tsuConfig.get(), clock.get());
    }
}
