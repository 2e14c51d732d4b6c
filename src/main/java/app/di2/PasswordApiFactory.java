/*
 * Dagger factory whose get looks up a Retrofit and a Moshi on each call and returns the module's
 * PasswordApi after a null check; ResetPasswordServiceFactory takes the PasswordApi type produced
 * here.
 */
package app.di2;

import app.network.api.PasswordApi;
import com.squareup.moshi.Moshi;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PasswordApi through ServiceModule from an Retrofit and a Moshi instance.
 */
public final class PasswordApiFactory implements Factory<PasswordApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  public PasswordApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Stores the providers only; neither Retrofit nor Moshi is requested until get.
   */
  public static PasswordApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider,
      Provider<Moshi> moshiProvider) {
    return new PasswordApiFactory(module, retrofitProvider, moshiProvider);
  }

  public static PasswordApi providePasswordApi(ServiceModule instance, Retrofit retrofit,
      Moshi moshi) {
    // A null from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNull(instance.passwordApi(retrofit, moshi));
  }

  @Override
  public PasswordApi get() {
    // Retrofit is resolved before Moshi since Java evaluates arguments left to right.
    return providePasswordApi(module, retrofitProvider.get(), moshiProvider.get());
  }
}
