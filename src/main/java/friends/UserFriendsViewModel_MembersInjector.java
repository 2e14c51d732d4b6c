/*
 * Sets the tsuNotificationDao field of a UserFriendsViewModel. injectMembers takes a value from
 * the provider each time it is called. The static injectTracker is also called directly by
 * UserFriendsViewModel_Factory right after construction.
 */
package friends;

import app.feed3.NotificationDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFriendsViewModel_MembersInjector implements MembersInjector<UserFriendsViewModel> {
  private final Provider<NotificationDao> trackerProvider;

  public UserFriendsViewModel_MembersInjector(Provider<NotificationDao> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<UserFriendsViewModel> create(Provider<NotificationDao> trackerProvider) {
    return new UserFriendsViewModel_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(UserFriendsViewModel instance) {
    injectTracker(instance, trackerProvider.get());
  }

    public static void injectTracker(UserFriendsViewModel instance, NotificationDao tracker) {
        // The value passed in as tracker is written to the field named tsuNotificationDao, so the
        // field must be visible from this package.
        instance.tsuNotificationDao = tracker;
    }
}
