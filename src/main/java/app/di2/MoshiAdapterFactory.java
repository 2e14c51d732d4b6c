package app.di2;

import app.network.api.TopicApi;
import provider.Provider2;
import com.squareup.moshi.Moshi;
import inject.Factory;
import inject.Preconditions;
import client.SerializerProvider;

/**
 * Builds a TopicApi through TopicsModule.provideTopicsApi from the same two input types,
 * SerializerProvider and Moshi, that MoshiServiceFactory uses for AuthApi.
 */
public final class MoshiAdapterFactory implements Factory<TopicApi> {
  private final TopicsModule module;

  private final Provider2<SerializerProvider> serializerProvider;

  private final Provider2<Moshi> moshiProvider;

  public MoshiAdapterFactory(TopicsModule module,
      Provider2<SerializerProvider> serializerProvider, Provider2<Moshi> moshiProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MoshiAdapterFactory create(TopicsModule module,
      Provider2<SerializerProvider> serializerProvider, Provider2<Moshi> moshiProvider) {
    return new MoshiAdapterFactory(module, serializerProvider, moshiProvider);
  }

  public static TopicApi provide(TopicsModule instance, SerializerProvider serializerProvider,
      Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideTopicsApi(serializerProvider, moshi));
  }

  @Override
  public TopicApi get() {
    // Each call resolves both providers and asks the module for a fresh result.
    return provide(module, serializerProvider.get(), moshiProvider.get());
  }
}
