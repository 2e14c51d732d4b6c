/*
 * Dagger factory whose get looks up a Retrofit and a Moshi on every call and returns the module's
 * result after a null check, while the static methods let callers build or use it without the
 * constructor.
 */
package app.di2;

import app.network.api.AccountStatsApi;
import com.squareup.moshi.Moshi;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AccountStatsApi through ApiModule from an Retrofit and a Moshi instance.
 */
public final class AccountStatsApiFactory implements Factory<AccountStatsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  public AccountStatsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Static form of the constructor; it only stores the providers, so nothing is resolved until get
   * runs.
   */
  public static AccountStatsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider,
      Provider<Moshi> moshiProvider) {
    return new AccountStatsApiFactory(module, retrofitProvider, moshiProvider);
  }

  public static AccountStatsApi provideAccountStatsApi(ApiModule instance, Retrofit retrofit,
      Moshi moshi) {
    // A null from the module makes checkNotNull throw NullPointerException instead of handing null
    // to the injector.
    return Preconditions.checkNotNull(instance.accountStatsApi(retrofit, moshi));
  }

  @Override
  public AccountStatsApi get() {
    // Each call resolves both providers again, Retrofit first since Java evaluates arguments left
    // to right, and asks the module again.
    return provideAccountStatsApi(module, retrofitProvider.get(), moshiProvider.get());
  }
}
