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

  private final Provider<Retrofit> serializerProvider;

  private final Provider<Moshi> moshiProvider;

  public MoshiServiceFactory(DataModule module, Provider<Retrofit> serializerProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MoshiServiceFactory create(DataModule module,
      Provider<Retrofit> serializerProvider, Provider<Moshi> moshiProvider) {
    return new MoshiServiceFactory(module, serializerProvider, moshiProvider);
  }

  public static AuthApi provide(DataModule instance, Retrofit serializerProvider,
      Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideAuthApi(serializerProvider, moshi));
  }

  @Override
  public AuthApi get() {
    // Java evaluates arguments left to right, so serializerProvider resolves before moshiProvider.
    return provide(module, serializerProvider.get(), moshiProvider.get());
  }
}
