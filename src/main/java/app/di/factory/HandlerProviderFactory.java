/*
 * Builds a ShareViewModel from a ShareRepository. get() pulls a repository from the held provider
 * and passes it to newInstance, which calls the constructor directly.
 */
package app.di.factory;

import javax.inject.Provider;

import app.di.module.ShareRepository;

import dagger.internal.Factory;

public final class HandlerProviderFactory implements Factory<ShareViewModel> {
  private final Provider<ShareRepository> shareRepoProvider;

  public HandlerProviderFactory(Provider<ShareRepository> shareRepoProvider) {
    this.shareRepoProvider = shareRepoProvider;
  }

  public static HandlerProviderFactory create(Provider<ShareRepository> shareRepoProvider) {
    return new HandlerProviderFactory(shareRepoProvider);
  }

  public static ShareViewModel newInstance(ShareRepository shareRepo) {
    return new ShareViewModel(shareRepo);
  }

  @Override
  public ShareViewModel get() {
    // Each call asks the provider again and builds a new view model, so nothing is cached here.
    return newInstance(shareRepoProvider.get());
  }
}
