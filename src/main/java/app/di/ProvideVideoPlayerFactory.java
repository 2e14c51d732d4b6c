package app.di;

import javax.inject.Provider;
import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.utils.VideoPlayerManager;

/**
 * Supplies VideoPlayerManager from AppModule.provideVideoPlayerManager, given the Application.
 */
public final class ProvideVideoPlayerFactory implements Factory<VideoPlayerManager> {
    private final AppModule module;
    private final Provider<Application> application;

    public ProvideVideoPlayerFactory(AppModule module, Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideVideoPlayerFactory create(AppModule module, Provider<Application> application) {
        return new ProvideVideoPlayerFactory(module, application);
    }

    /**
     * Static entry for a caller already holding the Application. The result is passed through
     * checkNotNull before being returned.
     */
    public static VideoPlayerManager provide(AppModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideVideoPlayerManager(application));
    }

    @Override
    public VideoPlayerManager get() {
        return provide(module, application.get());
    }
}
