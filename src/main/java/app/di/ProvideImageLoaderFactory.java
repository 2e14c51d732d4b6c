/*
 * Supplies a DeepLinkGenerator from AppModule.provideDeepLinkGenerator. Unlike the plain
 * Application used by other AppModule factories here, that method receives a TsuApplication. get()
 * resolves the application and delegates to the static provide, which null-checks the module
 * result.
 */
package app.di;

import javax.inject.Provider;
import app.json.DeepLinkGenerator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.TsuApplication;

public final class ProvideImageLoaderFactory implements Factory<DeepLinkGenerator> {
    private final AppModule module;
    /**
     * Resolved lazily on every get(), and nothing obtained from it is stored.
     */
    private final Provider<TsuApplication> application;

    public ProvideImageLoaderFactory(AppModule module, Provider<TsuApplication> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideImageLoaderFactory create(AppModule module, Provider<TsuApplication> application) {
        return new ProvideImageLoaderFactory(module, application);
    }

    public static DeepLinkGenerator provide(AppModule instance, TsuApplication application) {
        return Preconditions.checkNotNull(instance.provideDeepLinkGenerator(application));
    }

    @Override
    public DeepLinkGenerator get() {
        return provide(module, application.get());
    }
}
