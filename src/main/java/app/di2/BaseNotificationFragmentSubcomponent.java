package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.notifications.feed.base.BaseNotificationFragment;

/**
 * Subcomponent typed to BaseNotificationFragment. Its Builder declares nothing of its own.
 */
public interface BaseNotificationFragmentSubcomponent extends InjectorSubcomponent<BaseNotificationFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<BaseNotificationFragment> {

    }

}
