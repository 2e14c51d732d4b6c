package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.insights.posts.PostStatisticsFragment;

/**
 * Subcomponent typed to PostStatisticsFragment. Its Builder declares nothing of its own.
 */
public interface PostStatisticsFragmentSubcomponent extends InjectorSubcomponent<PostStatisticsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<PostStatisticsFragment> {

    }

}
