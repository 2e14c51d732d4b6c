package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.notifications.feed.general.GeneralNotificationsFragment;

/**
 * Subcomponent typed to GeneralNotificationsFragment. Its Builder declares nothing of its own.
 */
public interface GeneralNotificationsFragmentSubcomponent extends InjectorSubcomponent<GeneralNotificationsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<GeneralNotificationsFragment> {

    }

}
