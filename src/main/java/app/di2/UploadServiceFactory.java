package app.di2;

import android.app.Application;

import app.displaycase.NotificationsRepository;
import app.feed.nav.DualFlowProvider;
import app.network.api.LiveStreamApi;
import app.network.api.NotificationsApi;

import bt.a_2;
import jk.d_2;
import jk.g_2;

/**
 * Produces the NotificationsRepository type that PostRepositoryFactory consumes, through
 * DataModule.notificationsRepository. Its api is the NotificationsApi type from ApiServiceFactory.
 */
public final class UploadServiceFactory implements d_2<NotificationsRepository> {
  private final DataModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<NotificationsApi> apiProvider;

  private final a_2<DualFlowProvider> sessionProvider;

  /**
   * Despite its name, this holder carries LiveStreamApi.
   */
  private final a_2<LiveStreamApi> configProvider;

  public UploadServiceFactory(DataModule module, a_2<Application> applicationProvider,
      a_2<NotificationsApi> apiProvider, a_2<DualFlowProvider> sessionProvider,
      a_2<LiveStreamApi> configProvider) {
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
      a_2<Application> applicationProvider, a_2<NotificationsApi> apiProvider,
      a_2<DualFlowProvider> sessionProvider, a_2<LiveStreamApi> configProvider) {
    return new UploadServiceFactory(module, applicationProvider, apiProvider, sessionProvider, configProvider);
  }

  public static NotificationsRepository provideUploadService(DataModule instance,
      Application application, NotificationsApi api, DualFlowProvider session, LiveStreamApi config) {
    // The order application, api, session, config must match notificationsRepository.
    return g_2.e(instance.notificationsRepository(application, api, session, config));
  }
}
