/*
 * Dagger Android injector for StartupActivity; its Builder creates one per activity instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.StartupActivity;

public interface StartupActivitySubcomponent extends AndroidInjector<StartupActivity> {

    public interface Builder extends AndroidInjector.Factory<StartupActivity> {

    }

}
