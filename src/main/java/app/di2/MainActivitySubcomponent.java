package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.MainActivity;

/**
 * Subcomponent typed to MainActivity. Its Builder declares nothing of its own.
 */
public interface MainActivitySubcomponent extends InjectorSubcomponent<MainActivity> {

    public interface Builder extends InjectorSubcomponent.Builder<MainActivity> {

    }

}
