/*
 * Builds a CreateContentViewModel around a MediaLibraryRepository. create wraps a provider, and
 * get resolves that provider and hands the result to newInstance.
 */
package app.di.factory;

import javax.inject.Provider;

import app.di.module.MediaLibraryRepository;

import dagger.internal.Factory;

public final class UseCaseProviderFactory implements Factory<CreateContentViewModel> {
  private final Provider<MediaLibraryRepository> mediaLibraryRepoProvider;

  public UseCaseProviderFactory(Provider<MediaLibraryRepository> mediaLibraryRepoProvider) {
    this.mediaLibraryRepoProvider = mediaLibraryRepoProvider;
  }

  public static UseCaseProviderFactory create(Provider<MediaLibraryRepository> mediaLibraryRepoProvider) {
    return new UseCaseProviderFactory(mediaLibraryRepoProvider);
  }

  /**
   * Static so that callers can build the view model from a repository they already resolved,
   * without a factory instance.
   */
  public static CreateContentViewModel newInstance(MediaLibraryRepository mediaLibraryRepo) {
    return new CreateContentViewModel(mediaLibraryRepo);
  }

  @Override
  public CreateContentViewModel get() {
    // Every call resolves the provider and returns a new view model.
    return newInstance(mediaLibraryRepoProvider.get());
  }
}
