package app.di;

import android.app.Application;
import injection.Factory;
import injection.ProvisionChecks;
import social.tsu.android.utils.VideoPlayerManager;

/**
 * Supplies VideoPlayerManager from AppModule.provideVideoPlayerManager, given the Application.
 */
public final class ProvideVideoPlayerFactory implements Factory<VideoPlayerManager> {
    private final AppModule module;
    private final provision.Provider2<Application> application;

    public ProvideVideoPlayerFactory(AppModule module, provision.Provider2<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideVideoPlayerFactory create(AppModule module, provision.Provider2<Application> application) {
        return new ProvideVideoPlayerFactory(module, application);
    }

    /**
     * Static entry for a caller already holding the Application. The result is passed through
     * checkNotNull before being returned.
     */
    public static VideoPlayerManager provide(AppModule instance, Application application) {
        return ProvisionChecks.checkNotNull(instance.provideVideoPlayerManager(application));
    }

    @Override
    public VideoPlayerManager get() {
        return provide(module, application.get());
    }
}
