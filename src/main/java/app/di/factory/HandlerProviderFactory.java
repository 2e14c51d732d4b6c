package app.di.factory;

import javax.inject.Provider;

import app.di.module.ShareRepository;

import dagger.internal.Factory;

/**
 * Every get() builds a new ShareViewModel, with no caching.
 */
public final class HandlerProviderFactory implements Factory<ShareViewModel> {
  private final Provider<ShareRepository> provider;

  public HandlerProviderFactory(Provider<ShareRepository> provider) {
    this.provider = provider;
  }

  public static HandlerProviderFactory create(Provider<ShareRepository> provider) {
    return new HandlerProviderFactory(provider);
  }

  public static ShareViewModel newInstance(ShareRepository shareRepo) {
    return new ShareViewModel(shareRepo);
  }

  @Override
  public ShareViewModel get() {
    // The repository is fetched from the provider on each call.
    return newInstance(provider.get());
  }
}
