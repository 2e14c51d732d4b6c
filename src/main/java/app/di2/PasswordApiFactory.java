package app.di2;

import app.network.api.PasswordApi;
import com.squareup.moshi.w_2;
import http.HttpClient;
import inject.Checks;
import inject.Factory;
import provider.Provider;

/**
 * Builds a PasswordApi through ServiceModule from an HttpClient and a w_2 instance.
 */
public final class PasswordApiFactory implements Factory<PasswordApi> {
  private final ServiceModule module;

  private final Provider<HttpClient> sessionProvider;

  private final Provider<w_2> moshiProvider;

  public PasswordApiFactory(ServiceModule module, Provider<HttpClient> sessionProvider,
      Provider<w_2> moshiProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.moshiProvider = moshiProvider;
  }

  public static PasswordApiFactory create(ServiceModule module, Provider<HttpClient> sessionProvider,
      Provider<w_2> moshiProvider) {
    return new PasswordApiFactory(module, sessionProvider, moshiProvider);
  }

  public static PasswordApi providePasswordApi(ServiceModule instance, HttpClient session,
      w_2 moshi) {
    return Checks.checkNotNull(instance.passwordApi(session, moshi));
  }

  @Override
  public PasswordApi get() {
    // Each call resolves both providers and asks the module for a new result, so nothing is cached
    // here.
    return providePasswordApi(module, sessionProvider.get(), moshiProvider.get());
  }
}
