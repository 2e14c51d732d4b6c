/*
 * Dagger Android injector contract for PostsFragment; its Builder creates one per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.insights.posts.PostsFragment;

public interface PostsFragmentSubcomponent extends AndroidInjector<PostsFragment> {

    public interface Builder extends AndroidInjector.Factory<PostsFragment> {

    }

}
