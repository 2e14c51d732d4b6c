package app.di2;

import ik.b_2;

import social.tsu.android.ui.notifications.feed.NotificationTabsFragment;

/**
 * Typed to NotificationTabsFragment. Neither this interface nor Builder declares any members.
 */
public interface NotificationTabsFragmentSubcomponent extends b_2<NotificationTabsFragment> {

    interface Builder extends b_2.a_2<NotificationTabsFragment> {
    }
}
