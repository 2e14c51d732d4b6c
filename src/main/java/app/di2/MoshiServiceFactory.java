package app.di2;

import app.network.api.AuthApi;
import provider.Provider2;
import com.squareup.moshi.Moshi;
import inject.Factory;
import inject.Preconditions;
import client.SerializerProvider;

/**
 * Builds an AuthApi through DataModule.provideAuthApi from a SerializerProvider and a Moshi. No
 * result is kept, so each get() calls the module again.
 */
public final class MoshiServiceFactory implements Factory<AuthApi> {
  private final DataModule module;

  private final Provider2<SerializerProvider> serializerProvider;

  private final Provider2<Moshi> moshiProvider;

  public MoshiServiceFactory(DataModule module, Provider2<SerializerProvider> serializerProvider,
      Provider2<Moshi> moshiProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MoshiServiceFactory create(DataModule module,
      Provider2<SerializerProvider> serializerProvider, Provider2<Moshi> moshiProvider) {
    return new MoshiServiceFactory(module, serializerProvider, moshiProvider);
  }

  public static AuthApi provide(DataModule instance, SerializerProvider serializerProvider,
      Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideAuthApi(serializerProvider, moshi));
  }

  @Override
  public AuthApi get() {
    // Java evaluates arguments left to right, so serializerProvider resolves before moshiProvider.
    return provide(module, serializerProvider.get(), moshiProvider.get());
  }
}
