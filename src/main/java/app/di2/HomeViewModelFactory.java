package app.di2;

import app.di.module.FeedRepository;
import app.feed.service.FollowingService;
import app.feed.service.PostFeedService;
import app.feed.service.SuggestedService;
import app.feed.service.TrendingService;
import app.feed3.PostFeedDao;

import bt.a_2;
import jk.d_2;
import jk.g_2;

/**
 * Assembles FeedRepository from four services and a PostFeedDao. The TrendingService and
 * FollowingService types are the ones ProfileViewModelFactory and FeedViewModelFactory produce.
 */
public final class HomeViewModelFactory implements d_2<FeedRepository> {
  private final AppModule module;

  private final a_2<PostFeedService> feedProvider;

  private final a_2<TrendingService> trendingProvider;

  private final a_2<SuggestedService> suggestedProvider;

  private final a_2<FollowingService> followingProvider;

  /**
   * Despite its name, this holder carries a PostFeedDao.
   */
  private final a_2<PostFeedDao> settingsProvider;

  public HomeViewModelFactory(AppModule module, a_2<PostFeedService> feedProvider,
      a_2<TrendingService> trendingProvider,
      a_2<SuggestedService> suggestedProvider,
      a_2<FollowingService> followingProvider, a_2<PostFeedDao> settingsProvider) {
    this.module = module;
    this.feedProvider = feedProvider;
    this.trendingProvider = trendingProvider;
    this.suggestedProvider = suggestedProvider;
    this.followingProvider = followingProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public FeedRepository get() {
    // All five holders are read, left to right, on every call. None is cached here.
    return provideHomeViewModel(module, feedProvider.get(), trendingProvider.get(), suggestedProvider.get(), followingProvider.get(), settingsProvider.get());
  }

  public static HomeViewModelFactory create(AppModule module,
      a_2<PostFeedService> feedProvider, a_2<TrendingService> trendingProvider,
      a_2<SuggestedService> suggestedProvider,
      a_2<FollowingService> followingProvider, a_2<PostFeedDao> settingsProvider) {
    return new HomeViewModelFactory(module, feedProvider, trendingProvider, suggestedProvider, followingProvider, settingsProvider);
  }

  public static FeedRepository provideHomeViewModel(AppModule instance, PostFeedService feed,
      TrendingService trending, SuggestedService suggested, FollowingService following,
      PostFeedDao settings) {
    // Parameter order must stay feed, trending, suggested, following, settings to match
    // feedRepository.
    return g_2.e(instance.feedRepository(feed, trending, suggested, following, settings));
  }
}
