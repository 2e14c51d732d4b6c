package app.di;

import app.network2.SessionRepository;
import injection.Factory;
import injection.ProvisionChecks;
import client.ApiClient;

/**
 * The third ApiClient source here. Unlike the other two, it is built from a SessionRepository
 * rather than an ApiKeyInterceptor.
 */
public final class ProvideAuthInterceptorFactory implements Factory<ApiClient> {
    private final ServiceModule module;
    private final provision.Provider2<SessionRepository> sessionStore;

    public ProvideAuthInterceptorFactory(ServiceModule module,
                                         provision.Provider2<SessionRepository> sessionStore) {
        this.module = module;
        this.sessionStore = sessionStore;
    }

    public static ProvideAuthInterceptorFactory create(ServiceModule module, provision.Provider2<SessionRepository> sessionStore) {
        return new ProvideAuthInterceptorFactory(module, sessionStore);
    }

    public static ApiClient provide(ServiceModule instance, SessionRepository sessionStore) {
        return ProvisionChecks.checkNotNull(instance.provideAuthInterceptor(sessionStore));
    }

    @Override
    public ApiClient get() {
        // A SessionRepository must be resolved before provideAuthInterceptor runs, and this
        // happens on every get().
        return provide(module, sessionStore.get());
    }
}
