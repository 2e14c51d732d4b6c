/*
 * Offers a static helper that assigns a DefaultImageLoader to a VideoFeedLandscapeFragment's
 * presenter field, replacing whatever was there.
 */
package app.feed.video;

import dagger.MembersInjector;

import app.displaycase.DefaultImageLoader;

import social.tsu.android.ui.post_feed.video_feed.VideoFeedLandscapeFragment;

public abstract class VideoFeedLandscapeFragmentInjector implements MembersInjector<VideoFeedLandscapeFragment> {
  public static void injectPresenter(VideoFeedLandscapeFragment instance, DefaultImageLoader presenter) {
    instance.presenter = presenter;
  }
}
