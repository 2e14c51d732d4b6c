/*
 * Supplies a FeedRepository that AppModule.feedRepository assembles from four services
 * (PostFeedService, TrendingService, SuggestedService, FollowingService) plus a PostFeedDao. Each
 * input comes from its own holder, and the FollowingService and PostFeedDao are the types that
 * FeedViewModelFactory and DatabaseStoreFactory produce. get() resolves all five holders on each
 * call and passes them to the static provideHomeViewModel.
 */
package app.di2;

import app.di.module.FeedRepository;
import app.feed.service.FollowingService;
import app.feed.service.PostFeedService;
import app.feed.service.SuggestedService;
import app.feed.service.TrendingService;
import app.feed3.PostFeedDao;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeViewModelFactory implements Factory<FeedRepository> {
  private final AppModule module;

  private final Provider<PostFeedService> feedProvider;

  private final Provider<TrendingService> trendingProvider;

  private final Provider<SuggestedService> suggestedProvider;

  private final Provider<FollowingService> followingProvider;

  private final Provider<PostFeedDao> settingsProvider;

  /**
   * Stores the five holders in parameter order; none is read until get() runs.
   */
  public HomeViewModelFactory(AppModule module, Provider<PostFeedService> feedProvider,
      Provider<TrendingService> trendingProvider,
      Provider<SuggestedService> suggestedProvider,
      Provider<FollowingService> followingProvider, Provider<PostFeedDao> settingsProvider) {
    this.module = module;
    this.feedProvider = feedProvider;
    this.trendingProvider = trendingProvider;
    this.suggestedProvider = suggestedProvider;
    this.followingProvider = followingProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public FeedRepository get() {
    // All five holders are read on every call, in the order feed, trending, suggested, following,
    // settings.
    return provideHomeViewModel(module, feedProvider.get(), trendingProvider.get(), suggestedProvider.get(), followingProvider.get(), settingsProvider.get());
  }

  public static HomeViewModelFactory create(AppModule module,
      Provider<PostFeedService> feedProvider, Provider<TrendingService> trendingProvider,
      Provider<SuggestedService> suggestedProvider,
      Provider<FollowingService> followingProvider, Provider<PostFeedDao> settingsProvider) {
    return new HomeViewModelFactory(module, feedProvider, trendingProvider, suggestedProvider, followingProvider, settingsProvider);
  }

  public static FeedRepository provideHomeViewModel(AppModule instance, PostFeedService feed,
      TrendingService trending, SuggestedService suggested, FollowingService following,
      PostFeedDao settings) {
    // The order must match the parameters of feedRepository; a null repository throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.feedRepository(feed, trending, suggested, following, settings));
  }
}
