/*
 * Supplies a TsuApplication by passing the resolved Application to
 * AppModule.provideTsuApplication. get() resolves the Application provider and delegates to the
 * static provide, which throws NullPointerException if the module returns null.
 */
package app.di;

import javax.inject.Provider;
import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.TsuApplication;

public final class ProvideTsuApplicationFactory implements Factory<TsuApplication> {
    private final AppModule module;
    private final Provider<Application> application;

    public ProvideTsuApplicationFactory(AppModule module, Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideTsuApplicationFactory create(AppModule module, Provider<Application> application) {
        return new ProvideTsuApplicationFactory(module, application);
    }

    public static TsuApplication provide(AppModule instance, Application application) {
        // ProvideAppStateFactory and ProvideImageLoaderFactory in this package take providers of
        // TsuApplication as their input.
        return Preconditions.checkNotNull(instance.provideTsuApplication(application));
    }

    @Override
    public TsuApplication get() {
        return provide(module, application.get());
    }
}
