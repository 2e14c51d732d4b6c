/*
 * Dagger Android injector contract for BaseNotificationFragment, with a Builder that creates one
 * per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.notifications.feed.base.BaseNotificationFragment;

public interface BaseNotificationFragmentSubcomponent extends AndroidInjector<BaseNotificationFragment> {

    public interface Builder extends AndroidInjector.Factory<BaseNotificationFragment> {

    }

}
