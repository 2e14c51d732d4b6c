package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.insights.overview.OverviewFragment;

/**
 * Subcomponent typed to OverviewFragment. Its Builder declares nothing of its own.
 */
public interface OverviewFragmentSubcomponent extends InjectorSubcomponent<OverviewFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<OverviewFragment> {

    }

}
