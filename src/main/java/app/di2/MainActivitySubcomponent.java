/*
 * Dagger Android injector for MainActivity; its Builder creates one per activity instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.MainActivity;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    public interface Builder extends AndroidInjector.Factory<MainActivity> {

    }

}
