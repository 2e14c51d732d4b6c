/*
 * Supplies a NotificationsRepository from DataModule.notificationsRepository, given an
 * Application, a NotificationsApi, a DualFlowProvider and a LiveStreamApi. The NotificationsApi
 * holder is of the type that ApiServiceFactory produces. get() resolves the four holders on each
 * call and passes their values to the static provideUploadService, which wraps the module call in
 * a null check.
 */
package app.di2;

import android.app.Application;

import app.displaycase.NotificationsRepository;
import app.feed.nav.DualFlowProvider;
import app.network.api.LiveStreamApi;
import app.network.api.NotificationsApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadServiceFactory implements Factory<NotificationsRepository> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<NotificationsApi> apiProvider;

  private final Provider<DualFlowProvider> schedulersProvider;

  private final Provider<LiveStreamApi> liveStreamApiProvider;

  /**
   * The constructor keeps the five references and reads none of the holders, so no input is
   * created until get() runs.
   */
  public UploadServiceFactory(DataModule module, Provider<Application> applicationProvider,
      Provider<NotificationsApi> apiProvider, Provider<DualFlowProvider> schedulersProvider,
      Provider<LiveStreamApi> liveStreamApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.liveStreamApiProvider = liveStreamApiProvider;
  }

  @Override
  public NotificationsRepository get() {
    // Arguments are resolved left to right: application, api, schedulers, then liveStreamApi.
    return provideUploadService(module, applicationProvider.get(), apiProvider.get(), schedulersProvider.get(), liveStreamApiProvider.get());
  }

  public static UploadServiceFactory create(DataModule module,
      Provider<Application> applicationProvider, Provider<NotificationsApi> apiProvider,
      Provider<DualFlowProvider> schedulersProvider, Provider<LiveStreamApi> liveStreamApiProvider) {
    return new UploadServiceFactory(module, applicationProvider, apiProvider, schedulersProvider, liveStreamApiProvider);
  }

  /**
   * A null repository throws NullPointerException here rather than being returned.
   */
  public static NotificationsRepository provideUploadService(DataModule instance,
      Application application, NotificationsApi api, DualFlowProvider schedulers, LiveStreamApi liveStreamApi) {
    // The order application, api, schedulers, liveStreamApi must match notificationsRepository.
    return Preconditions.checkNotNull(instance.notificationsRepository(application, api, schedulers, liveStreamApi));
  }
}
