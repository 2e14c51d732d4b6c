package app.di2;

import app.network.api.NotificationsApi;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import sw.z_2;

/**
 * Produces the NotificationsApi type that UploadServiceFactory takes. DataModule.apiService builds
 * it from a z_2.
 */
public final class ApiServiceFactory implements d_2<NotificationsApi> {
  private final DataModule module;

  private final a_2<z_2> retrofitProvider;

  public ApiServiceFactory(DataModule module, a_2<z_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApi get() {
    // retrofitProvider is read on every call. This class stores no result.
    return provideApiService(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(DataModule module,
      a_2<z_2> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static NotificationsApi provideApiService(DataModule instance, z_2 retrofit) {
    return g_2.e(instance.apiService(retrofit));
  }
}
