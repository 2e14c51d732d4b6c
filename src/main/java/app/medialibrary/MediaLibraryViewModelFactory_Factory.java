package app.medialibrary;

import app.di.module.MediaLibraryRepository;

import factory.Factory;

import provider.Provider2;

public final class MediaLibraryViewModelFactory_Factory implements Factory<MediaLibraryViewModel> {
  private final Provider2<MediaLibraryRepository> repositoryProvider;

  public MediaLibraryViewModelFactory_Factory(Provider2<MediaLibraryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaLibraryViewModel get() {
    // Each call builds a new view model with whatever repository the provider returns at that
    // moment.
    return newInstance(repositoryProvider.get());
  }

  public static MediaLibraryViewModelFactory_Factory create(
      Provider2<MediaLibraryRepository> repositoryProvider) {
    return new MediaLibraryViewModelFactory_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller that already has a repository can build the view model without a provider.
   */
  public static MediaLibraryViewModel newInstance(MediaLibraryRepository repository) {
    return new MediaLibraryViewModel(repository);
  }
}
