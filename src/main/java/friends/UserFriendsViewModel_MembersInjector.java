package friends;

import app.feed3.NotificationDao;

public final class UserFriendsViewModel_MembersInjector implements hk.a_2<UserFriendsViewModel> {
    /**
     * The field is assigned directly and is called by the factory only after construction.
     */
    public static void injectTracker(UserFriendsViewModel instance, NotificationDao tracker) {
        instance.tracker = tracker;
    }
}
