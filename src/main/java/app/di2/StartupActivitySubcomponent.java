package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.StartupActivity;

/**
 * Subcomponent typed to StartupActivity. Its Builder declares nothing of its own.
 */
public interface StartupActivitySubcomponent extends InjectorSubcomponent<StartupActivity> {

    public interface Builder extends InjectorSubcomponent.Builder<StartupActivity> {

    }

}
