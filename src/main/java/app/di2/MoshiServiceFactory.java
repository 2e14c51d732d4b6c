package app.di2;

import app.network.api.AuthApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Builds an AuthApi through DataModule.provideAuthApi from a Retrofit and a Moshi. No
 * result is kept, so each get() calls the module again.
 */
public final class MoshiServiceFactory implements Factory<AuthApi> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  public MoshiServiceFactory(DataModule module, Provider<Retrofit> retrofitProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MoshiServiceFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider, Provider<Moshi> moshiProvider) {
    return new MoshiServiceFactory(module, retrofitProvider, moshiProvider);
  }

  public static AuthApi provide(DataModule instance, Retrofit retrofit,
      Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideAuthApi(retrofit, moshi));
  }

  @Override
  public AuthApi get() {
    // Java evaluates arguments left to right, so retrofitProvider resolves before moshiProvider.
    return provide(module, retrofitProvider.get(), moshiProvider.get());
  }
}
