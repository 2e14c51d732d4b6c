/*
 * get() resolves the SessionRepository provider and passes the repository to the static provide.
 * That method calls ServiceModule.provideAuthInterceptor and throws NullPointerException if the
 * module returns null. This class stores no Retrofit, so each get() reaches the module again.
 */
package app.di;

import javax.inject.Provider;
import app.network2.SessionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * The third Retrofit source here. Unlike the other two, it is built from a SessionRepository
 * rather than an ApiKeyInterceptor.
 */
public final class ProvideAuthInterceptorFactory implements Factory<Retrofit> {
    private final ServiceModule module;
    /**
     * Looked up on each get(), so any sharing of the SessionRepository comes from the provider
     * passed in, not from this class. SessionRepositoryFactory in this package produces this type.
     */
    private final Provider<SessionRepository> sessionStore;

    public ProvideAuthInterceptorFactory(ServiceModule module,
                                         Provider<SessionRepository> sessionStore) {
        this.module = module;
        this.sessionStore = sessionStore;
    }

    public static ProvideAuthInterceptorFactory create(ServiceModule module, Provider<SessionRepository> sessionStore) {
        return new ProvideAuthInterceptorFactory(module, sessionStore);
    }

    public static Retrofit provide(ServiceModule instance, SessionRepository sessionStore) {
        return Preconditions.checkNotNull(instance.provideAuthInterceptor(sessionStore));
    }

    @Override
    public Retrofit get() {
        return provide(module, sessionStore.get());
    }
}
