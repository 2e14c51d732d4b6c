/*
 * Dagger Android injector contract for VideoFeedLandscapeFragment, with a Builder that creates one
 * per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.post_feed.video_feed.VideoFeedLandscapeFragment;

public interface VideoFeedLandscapeFragmentSubcomponent extends AndroidInjector<VideoFeedLandscapeFragment> {

    public interface Builder extends AndroidInjector.Factory<VideoFeedLandscapeFragment> {

    }

}
