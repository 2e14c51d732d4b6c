package app.di;

import app.auth.GoogleSignInHelper;
import provision.Provider2;
import injection.Factory;
import injection.ProvisionChecks;
import social.tsu.android.TsuApplication;

/**
 * Supplies GoogleSignInHelper via ServiceModule.provideGoogleSignInHelper, which requires
 * TsuApplication. SessionRepositoryFactory takes a provider of this type as one of its inputs.
 */
public final class ProvideAppStateFactory implements Factory<GoogleSignInHelper> {
    private final ServiceModule module;
    private final provision.Provider2<TsuApplication> application;

    public ProvideAppStateFactory(ServiceModule module, provision.Provider2<TsuApplication> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideAppStateFactory create(ServiceModule module, Provider2<TsuApplication> application) {
        return new ProvideAppStateFactory(module, application);
    }

    public static GoogleSignInHelper provide(ServiceModule instance, TsuApplication application) {
        return ProvisionChecks.checkNotNull(instance.provideGoogleSignInHelper(application));
    }

    @Override
    public GoogleSignInHelper get() {
        return provide(module, application.get());
    }
}
