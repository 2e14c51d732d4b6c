/*
 * get() resolves the Retrofit provider, then the Moshi provider, and hands both with the held
 * TopicsModule to the static provide. provide rejects a null TopicApi with NullPointerException.
 * No instance is cached, so each get() asks the module again.
 */
package app.di2;

import app.network.api.TopicApi;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Builds a TopicApi through TopicsModule.provideTopicsApi from the same two input types,
 * Retrofit and Moshi, that MoshiServiceFactory uses for AuthApi.
 */
public final class MoshiAdapterFactory implements Factory<TopicApi> {
  private final TopicsModule module;

  /**
   * Supplies the Retrofit instance passed as the module's first argument; the provide parameter
   * that receives it carries this same name.
   */
  private final Provider<Retrofit> serializerProvider;

  private final Provider<Moshi> moshiProvider;

  public MoshiAdapterFactory(TopicsModule module,
      Provider<Retrofit> serializerProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MoshiAdapterFactory create(TopicsModule module,
      Provider<Retrofit> serializerProvider, Provider<Moshi> moshiProvider) {
    return new MoshiAdapterFactory(module, serializerProvider, moshiProvider);
  }

  public static TopicApi provide(TopicsModule instance, Retrofit serializerProvider,
      Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideTopicsApi(serializerProvider, moshi));
  }

  @Override
  public TopicApi get() {
    return provide(module, serializerProvider.get(), moshiProvider.get());
  }
}
