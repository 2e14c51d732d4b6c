package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.post_feed.video_feed.VideoFeedLandscapeFragment;

/**
 * Subcomponent typed to VideoFeedLandscapeFragment. Its Builder declares nothing of its own.
 */
public interface VideoFeedLandscapeFragmentSubcomponent extends InjectorSubcomponent<VideoFeedLandscapeFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<VideoFeedLandscapeFragment> {

    }

}
