/*
 * Supplies a SharedPrefManager by resolving the Application and passing it to
 * AppModule.provideSharedPrefManager. get() resolves the provider, then delegates to the static
 * provide, which throws NullPointerException if the module returns null.
 */
package app.di;

import javax.inject.Provider;
import android.app.Application;
import app.displaycase.SharedPrefManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideImageCacheFactory implements Factory<SharedPrefManager> {
    private final AppModule module;
    private final Provider<Application> application;

    public ProvideImageCacheFactory(AppModule module, Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideImageCacheFactory create(AppModule module, Provider<Application> application) {
        return new ProvideImageCacheFactory(module, application);
    }

    public static SharedPrefManager provide(AppModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideSharedPrefManager(application));
    }

    @Override
    public SharedPrefManager get() {
        // No field holds the result, so every call reaches the module again with a freshly
        // resolved Application.
        return provide(module, application.get());
    }
}
