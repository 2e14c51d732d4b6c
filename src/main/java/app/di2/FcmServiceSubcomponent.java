/*
 * Declares a dagger.android injector for FCMService, whose nested Builder is its factory.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.notifications.FCMService;

public interface FcmServiceSubcomponent extends AndroidInjector<FCMService> {

    interface Builder extends AndroidInjector.Factory<FCMService> {
    }
}
