/*
 * Injects six dependencies into fields of a UserProfileViewModel. The six Providers are captured
 * at construction. injectMembers asks each one for its value and passes it to a matching static
 * setter. The setters are public, and BadgeViewModelProvider reuses them after constructing the
 * view model itself. Setter names and field names differ (injectRepositoryC writes
 * liveStreamingApi, for example), so match them by their method bodies.
 */
package userprofile;

import app.network.api.LiveStreamApi;

import app.displaycase.FamilyFragment;
import app.displaycase.FeedAdapter;
import app.displaycase.SharedPrefManager;
import app.feed3.NotificationDao;
import app.feed.nav.DualFlowProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgeViewModelMembersInjector implements MembersInjector<UserProfileViewModel> {
  /**
   * Supplies the value stored in the schedulers field.
   */
  private final Provider<DualFlowProvider> schedulersProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<LiveStreamApi> liveStreamingApiProvider;

  private final Provider<FamilyFragment> friendServiceProvider;

  private final Provider<NotificationDao> tsuNotificationDaoProvider;

  private final Provider<FeedAdapter> blockServiceProvider;

  /**
   * Only stores the Providers; no value is fetched until injectMembers runs.
   */
  public BadgeViewModelMembersInjector(Provider<DualFlowProvider> schedulersProvider, Provider<SharedPrefManager> sharedPrefManagerProvider, Provider<LiveStreamApi> liveStreamingApiProvider, Provider<FamilyFragment> friendServiceProvider, Provider<NotificationDao> tsuNotificationDaoProvider, Provider<FeedAdapter> blockServiceProvider) {
    this.schedulersProvider = schedulersProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.liveStreamingApiProvider = liveStreamingApiProvider;
    this.friendServiceProvider = friendServiceProvider;
    this.tsuNotificationDaoProvider = tsuNotificationDaoProvider;
    this.blockServiceProvider = blockServiceProvider;
  }

  public static MembersInjector<UserProfileViewModel> create(Provider<DualFlowProvider> schedulersProvider, Provider<SharedPrefManager> sharedPrefManagerProvider, Provider<LiveStreamApi> liveStreamingApiProvider, Provider<FamilyFragment> friendServiceProvider, Provider<NotificationDao> tsuNotificationDaoProvider, Provider<FeedAdapter> blockServiceProvider) {
    return new BadgeViewModelMembersInjector(schedulersProvider, sharedPrefManagerProvider, liveStreamingApiProvider, friendServiceProvider, tsuNotificationDaoProvider, blockServiceProvider);
  }

  @Override
  public void injectMembers(UserProfileViewModel instance) {
    // Each get() happens right before its own setter. A Provider that throws leaves the earlier
    // fields already set and the later ones untouched.
    injectSession(instance, schedulersProvider.get());
    injectRepositoryE(instance, sharedPrefManagerProvider.get());
    injectRepositoryC(instance, liveStreamingApiProvider.get());
    injectRepositoryB(instance, friendServiceProvider.get());
    injectRepositoryF(instance, tsuNotificationDaoProvider.get());
    injectCallback(instance, blockServiceProvider.get());
  }

  /**
   * Writes the schedulers field. It is static, so a factory can inject without an instance of this
   * class.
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

  /**
   * Stores the FeedAdapter in the field named blockService.
   */
  public static void injectCallback(UserProfileViewModel userProfileViewModel,
      FeedAdapter blockService) {
    userProfileViewModel.blockService = blockService;
  }
}
