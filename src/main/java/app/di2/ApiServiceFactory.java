/*
 * get() reads the Retrofit holder on every call and passes the value through provideApiService;
 * create is a static alternative to the constructor that takes the same two arguments.
 */
package app.di2;

import app.network.api.NotificationsApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Produces the NotificationsApi type that UploadServiceFactory takes. DataModule.apiService builds
 * it from a Retrofit.
 */
public final class ApiServiceFactory implements Factory<NotificationsApi> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(DataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApi get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static NotificationsApi provideApiService(DataModule instance, Retrofit retrofit) {
    // checkNotNull makes a null from apiService fail with NullPointerException, so callers never
    // receive null.
    return Preconditions.checkNotNull(instance.apiService(retrofit));
  }
}
