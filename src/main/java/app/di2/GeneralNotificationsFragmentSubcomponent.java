/*
 * Dagger Android injector contract for GeneralNotificationsFragment, with a Builder that creates
 * one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.notifications.feed.general.GeneralNotificationsFragment;

public interface GeneralNotificationsFragmentSubcomponent extends AndroidInjector<GeneralNotificationsFragment> {

    public interface Builder extends AndroidInjector.Factory<GeneralNotificationsFragment> {

    }

}
