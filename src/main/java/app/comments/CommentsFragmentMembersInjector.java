/*
 * Static helpers that write a CommentsFragment's dependency fields directly, one helper per field.
 * The FeedRepository passed to injectCommentsRepository lands in postFeedRepository. No helper
 * checks its argument, so a null is stored as given.
 */
package app.comments;

import androidx.lifecycle.ViewModelProvider;

import app.di.module.FeedRepository;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.post_feed.comment.CommentsFragment;

public abstract class CommentsFragmentMembersInjector implements MembersInjector<CommentsFragment> {
    public static void injectAnalyticsHelper(CommentsFragment commentsFragment, AnalyticsHelper analyticsHelper) {
        commentsFragment.analyticsHelper = analyticsHelper;
    }

    public static void injectCommentsRepository(CommentsFragment commentsFragment, FeedRepository feedRepository) {
        commentsFragment.postFeedRepository = feedRepository;
    }

    public static void injectViewModelFactory(CommentsFragment commentsFragment, ViewModelProvider.Factory viewModelFactory) {
        commentsFragment.viewModelFactory = viewModelFactory;
    }
}
