/*
 * Supplies a GoogleSignInHelper by resolving a TsuApplication from its provider and passing it to
 * ServiceModule.provideGoogleSignInHelper. get() resolves the dependency first, then calls the
 * static provide, which throws NullPointerException if the module returns null.
 */
package app.di;

import app.auth.GoogleSignInHelper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.TsuApplication;

public final class ProvideAppStateFactory implements Factory<GoogleSignInHelper> {
    private final ServiceModule module;
    /**
     * Held as a provider rather than an instance, so the application is looked up again on every
     * get().
     */
    private final Provider<TsuApplication> application;

    public ProvideAppStateFactory(ServiceModule module, Provider<TsuApplication> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideAppStateFactory create(ServiceModule module, Provider<TsuApplication> application) {
        return new ProvideAppStateFactory(module, application);
    }

    public static GoogleSignInHelper provide(ServiceModule instance, TsuApplication application) {
        return Preconditions.checkNotNull(instance.provideGoogleSignInHelper(application));
    }

    @Override
    public GoogleSignInHelper get() {
        return provide(module, application.get());
    }
}
