/*
 * Dagger Android injector contract for PostStatisticsFragment; its Builder creates one per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.insights.posts.PostStatisticsFragment;

public interface PostStatisticsFragmentSubcomponent extends AndroidInjector<PostStatisticsFragment> {

    public interface Builder extends AndroidInjector.Factory<PostStatisticsFragment> {

    }

}
