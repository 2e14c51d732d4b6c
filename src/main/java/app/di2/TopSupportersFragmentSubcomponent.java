package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.insights.earnings.top_supporters.TopSupportersFragment;

/**
 * Subcomponent typed to TopSupportersFragment. Its Builder declares nothing of its own.
 */
public interface TopSupportersFragmentSubcomponent extends InjectorSubcomponent<TopSupportersFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<TopSupportersFragment> {

    }

}
