package userprofile;

import app.network.api.LiveStreamApi;

import app.displaycase.FamilyFragment;
import app.displaycase.FeedAdapter;
import app.displaycase.SharedPrefManager;
import app.feed3.NotificationDao;
import app.feed.nav.DualFlowProvider;

import dagger.MembersInjector;

/**
 * Static setters for UserProfileViewModel fields, called by BadgeViewModelProvider after
 * construction. Each stores its argument as is, null included, and overwrites any earlier value.
 */
public final class BadgeViewModelMembersInjector implements MembersInjector<UserProfileViewModel> {
  /**
   * The value lands in the schedulers field, not in a field named after the method.
   */
  public static void injectSession(UserProfileViewModel userProfileViewModel,
      DualFlowProvider schedulers) {
    userProfileViewModel.schedulers = schedulers;
  }

  public static void injectRepositoryE(UserProfileViewModel userProfileViewModel,
      SharedPrefManager sharedPrefManager) {
    userProfileViewModel.sharedPrefManager = sharedPrefManager;
  }

  public static void injectRepositoryC(UserProfileViewModel userProfileViewModel,
      LiveStreamApi liveStreamingApi) {
    userProfileViewModel.liveStreamingApi = liveStreamingApi;
  }

  public static void injectRepositoryB(UserProfileViewModel userProfileViewModel,
      FamilyFragment friendService) {
    userProfileViewModel.friendService = friendService;
  }

  public static void injectRepositoryF(UserProfileViewModel userProfileViewModel,
      NotificationDao tsuNotificationDao) {
    userProfileViewModel.tsuNotificationDao = tsuNotificationDao;
  }

  public static void injectCallback(UserProfileViewModel userProfileViewModel,
      FeedAdapter blockService) {
    userProfileViewModel.blockService = blockService;
  }
}
