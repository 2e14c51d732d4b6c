package app.di2;

import ik.b_2;

import social.tsu.android.ui.post_feed.comment.CommentsFragment;

/**
 * Typed to CommentsFragment. Neither this interface nor Builder declares members of its own.
 */
public interface CommentsFragmentSubcomponent extends b_2<CommentsFragment> {

    interface Builder extends b_2.a_2<CommentsFragment> {
    }
}
