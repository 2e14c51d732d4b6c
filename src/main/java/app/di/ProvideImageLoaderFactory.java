package app.di;

import app.json.DeepLinkGenerator;
import injection.Factory;
import injection.ProvisionChecks;
import social.tsu.android.TsuApplication;

/**
 * Supplies DeepLinkGenerator from AppModule, which takes the TsuApplication type rather than a
 * plain Application.
 */
public final class ProvideImageLoaderFactory implements Factory<DeepLinkGenerator> {
    private final AppModule module;
    private final provision.Provider2<TsuApplication> application;

    public ProvideImageLoaderFactory(AppModule module, provision.Provider2<TsuApplication> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideImageLoaderFactory create(AppModule module, provision.Provider2<TsuApplication> application) {
        return new ProvideImageLoaderFactory(module, application);
    }

    public static DeepLinkGenerator provide(AppModule instance, TsuApplication application) {
        return ProvisionChecks.checkNotNull(instance.provideDeepLinkGenerator(application));
    }

    @Override
    public DeepLinkGenerator get() {
        // The TsuApplication provider is resolved on each call, and no result is kept between
        // calls.
        return provide(module, application.get());
    }
}
