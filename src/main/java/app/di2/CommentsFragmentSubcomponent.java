/*
 * Declares a dagger.android injector for CommentsFragment, whose nested Builder is its factory.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.post_feed.comment.CommentsFragment;

public interface CommentsFragmentSubcomponent extends AndroidInjector<CommentsFragment> {

    interface Builder extends AndroidInjector.Factory<CommentsFragment> {
    }
}
