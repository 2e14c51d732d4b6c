package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.insights.posts.PostsFragment;

/**
 * Subcomponent typed to PostsFragment. Its Builder declares nothing of its own.
 */
public interface PostsFragmentSubcomponent extends InjectorSubcomponent<PostsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<PostsFragment> {

    }

}
