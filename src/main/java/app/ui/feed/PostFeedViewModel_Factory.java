/*
 * Builds PostFeedViewModel instances for dependency injection. It holds a FeedRepository provider
 * and a PostViewTracker provider, and each get() takes one value from each and passes them in that
 * order to the view model's constructor.
 */
package app.ui.feed;

import javax.inject.Provider;

import app.di.module.FeedRepository;

import app.common.ui.PostViewTracker;

import dagger.internal.Factory;

public final class PostFeedViewModel_Factory implements Factory<PostFeedViewModel> {
  private final Provider<FeedRepository> repositoryProvider;

  /**
   * Despite its name, this provider supplies a PostViewTracker, which becomes the second
   * constructor argument.
   */
  private final Provider<PostViewTracker> dispatcherProvider;

  public PostFeedViewModel_Factory(Provider<FeedRepository> repositoryProvider,
      Provider<PostViewTracker> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PostFeedViewModel get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static PostFeedViewModel_Factory create(Provider<FeedRepository> repositoryProvider,
      Provider<PostViewTracker> dispatcherProvider) {
    return new PostFeedViewModel_Factory(repositoryProvider, dispatcherProvider);
  }

  public static PostFeedViewModel newInstance(FeedRepository repo, PostViewTracker dispatcherProvider) {
    return new PostFeedViewModel(repo, dispatcherProvider);
  }
}
