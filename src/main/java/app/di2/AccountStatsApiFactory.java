package app.di2;

import app.network.api.AccountStatsApi;
import com.squareup.moshi.w_2;
import http.HttpClient;
import inject.Checks;
import inject.Factory;
import provider.Provider;

/**
 * Builds an AccountStatsApi through ApiModule from an HttpClient and a w_2 instance.
 */
public final class AccountStatsApiFactory implements Factory<AccountStatsApi> {
  private final ApiModule module;

  private final Provider<HttpClient> sessionProvider;

  private final Provider<w_2> moshiProvider;

  public AccountStatsApiFactory(ApiModule module, Provider<HttpClient> sessionProvider,
      Provider<w_2> moshiProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.moshiProvider = moshiProvider;
  }

  public static AccountStatsApiFactory create(ApiModule module, Provider<HttpClient> sessionProvider,
      Provider<w_2> moshiProvider) {
    return new AccountStatsApiFactory(module, sessionProvider, moshiProvider);
  }

  public static AccountStatsApi provideAccountStatsApi(ApiModule instance, HttpClient session,
      w_2 moshi) {
    return Checks.checkNotNull(instance.accountStatsApi(session, moshi));
  }

  @Override
  public AccountStatsApi get() {
    // Each call resolves both providers and asks the module for a new result, so nothing is cached
    // here.
    return provideAccountStatsApi(module, sessionProvider.get(), moshiProvider.get());
  }
}
