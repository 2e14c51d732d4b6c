/*
 * Builds a UserProfileViewModel in two stages. The constructor receives the application, the feed
 * repository and a SharedPrefManager. Six more dependencies are then written into fields through
 * BadgeViewModelMembersInjector's static setters. Nine Providers are held, and each call of get()
 * reads every one of them again and returns a new instance.
 */
package userprofile;

import app.network.api.LiveStreamApi;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.displaycase.FamilyFragment;
import app.displaycase.FeedAdapter;
import app.displaycase.SharedPrefManager;
import app.feed3.NotificationDao;
import app.di.module.FeedRepository;
import app.feed.nav.DualFlowProvider;

import social.tsu.android.TsuApplication;

public final class BadgeViewModelProvider implements Factory<UserProfileViewModel> {
  private final Provider<TsuApplication> application;

  private final Provider<FeedRepository> feedRepository;

  /**
   * There are two separate SharedPrefManager Providers. prefManager feeds the constructor, and
   * sharedPrefManager feeds injectRepositoryE; whether they return the same object depends on how
   * they are bound.
   */
  private final Provider<SharedPrefManager> prefManager;

  /**
   * Supplies the value stored through injectSession.
   */
  private final Provider<DualFlowProvider> profileParams;

  private final Provider<SharedPrefManager> sharedPrefManager;

  private final Provider<LiveStreamApi> liveStreamingApi;

  private final Provider<FamilyFragment> friendService;

  private final Provider<NotificationDao> tsuNotificationDao;

  private final Provider<FeedAdapter> blockService;

  public BadgeViewModelProvider(Provider<TsuApplication> application,
      Provider<FeedRepository> feedRepository, Provider<SharedPrefManager> prefManager,
      Provider<DualFlowProvider> profileParams, Provider<SharedPrefManager> sharedPrefManager,
      Provider<LiveStreamApi> liveStreamingApi, Provider<FamilyFragment> friendService,
      Provider<NotificationDao> tsuNotificationDao, Provider<FeedAdapter> blockService) {
    this.application = application;
    this.feedRepository = feedRepository;
    this.prefManager = prefManager;
    this.profileParams = profileParams;
    this.sharedPrefManager = sharedPrefManager;
    this.liveStreamingApi = liveStreamingApi;
    this.friendService = friendService;
    this.tsuNotificationDao = tsuNotificationDao;
    this.blockService = blockService;
  }

  @Override
  public UserProfileViewModel get() {
    // Constructor arguments come first. Field injection has to follow, because the setters need an
    // existing instance.
    UserProfileViewModel instance = newInstance(application.get(), feedRepository.get(), prefManager.get());
    BadgeViewModelMembersInjector.injectSession(instance, profileParams.get());
    BadgeViewModelMembersInjector.injectRepositoryE(instance, sharedPrefManager.get());
    BadgeViewModelMembersInjector.injectRepositoryC(instance, liveStreamingApi.get());
    BadgeViewModelMembersInjector.injectRepositoryB(instance, friendService.get());
    BadgeViewModelMembersInjector.injectRepositoryF(instance, tsuNotificationDao.get());
    // If any get() throws, no view model is returned, even though earlier fields were already set
    // on the partly built instance.
    BadgeViewModelMembersInjector.injectCallback(instance, blockService.get());
    return instance;
  }

  public static BadgeViewModelProvider create(Provider<TsuApplication> application,
      Provider<FeedRepository> feedRepository, Provider<SharedPrefManager> prefManager,
      Provider<DualFlowProvider> profileParams, Provider<SharedPrefManager> sharedPrefManager,
      Provider<LiveStreamApi> liveStreamingApi, Provider<FamilyFragment> friendService,
      Provider<NotificationDao> tsuNotificationDao, Provider<FeedAdapter> blockService) {
    return new BadgeViewModelProvider(application, feedRepository, prefManager, profileParams, sharedPrefManager, liveStreamingApi, friendService, tsuNotificationDao, blockService);
  }

  /**
   * Builds the view model from already resolved arguments. Unlike get(), it runs none of the six
   * setters.
   */
  public static UserProfileViewModel newInstance(TsuApplication application,
      FeedRepository feedRepository, SharedPrefManager prefManager) {
    return new UserProfileViewModel(application, feedRepository, prefManager);
  }
}
