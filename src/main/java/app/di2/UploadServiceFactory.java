package app.di2;

import android.app.Application;

import app.displaycase.NotificationsRepository;
import app.feed.nav.DualFlowProvider;
import app.network.api.LiveStreamApi;
import app.network.api.NotificationsApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the NotificationsRepository type that PostRepositoryFactory consumes, through
 * DataModule.notificationsRepository. Its api is the NotificationsApi type from ApiServiceFactory.
 */
public final class UploadServiceFactory implements Factory<NotificationsRepository> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<NotificationsApi> apiProvider;

  private final Provider<DualFlowProvider> sessionProvider;

  /**
   * Despite its name, this holder carries LiveStreamApi.
   */
  private final Provider<LiveStreamApi> configProvider;

  public UploadServiceFactory(DataModule module, Provider<Application> applicationProvider,
      Provider<NotificationsApi> apiProvider, Provider<DualFlowProvider> sessionProvider,
      Provider<LiveStreamApi> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  @Override
  public NotificationsRepository get() {
    // The four holders are read left to right on every call. Nothing is cached.
    return provideUploadService(module, applicationProvider.get(), apiProvider.get(), sessionProvider.get(), configProvider.get());
  }

  public static UploadServiceFactory create(DataModule module,
      Provider<Application> applicationProvider, Provider<NotificationsApi> apiProvider,
      Provider<DualFlowProvider> sessionProvider, Provider<LiveStreamApi> configProvider) {
    return new UploadServiceFactory(module, applicationProvider, apiProvider, sessionProvider, configProvider);
  }

  public static NotificationsRepository provideUploadService(DataModule instance,
      Application application, NotificationsApi api, DualFlowProvider session, LiveStreamApi config) {
    // The order application, api, session, config must match notificationsRepository.
    return Preconditions.checkNotNull(instance.notificationsRepository(application, api, session, config));
  }
}
