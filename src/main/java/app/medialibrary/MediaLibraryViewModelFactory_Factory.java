/*
 * Builds MediaLibraryViewModel instances for dependency injection. get() takes a repository from
 * the stored provider and passes it to newInstance; the static create and newInstance methods
 * allow construction without a factory instance.
 */
package app.medialibrary;

import app.di.module.MediaLibraryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaLibraryViewModelFactory_Factory implements Factory<MediaLibraryViewModel> {
  private final Provider<MediaLibraryRepository> repositoryProvider;

  public MediaLibraryViewModelFactory_Factory(Provider<MediaLibraryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaLibraryViewModel get() {
    // Each call constructs a new view model. Whether the repository is shared between them depends
    // on the provider.
    return newInstance(repositoryProvider.get());
  }

  public static MediaLibraryViewModelFactory_Factory create(
      Provider<MediaLibraryRepository> repositoryProvider) {
    return new MediaLibraryViewModelFactory_Factory(repositoryProvider);
  }

  public static MediaLibraryViewModel newInstance(MediaLibraryRepository repository) {
    return new MediaLibraryViewModel(repository);
  }
}
