package app.feed.video;

import hk.a_2;

import app.displaycase.DefaultImageLoader;

import social.tsu.android.ui.post_feed.video_feed.VideoFeedLandscapeFragment;

public final class VideoFeedLandscapeFragmentInjector implements a_2<VideoFeedLandscapeFragment> {
  /**
   * Stores the image loader in the fragment's presenter field as passed.
   */
  public static void injectPresenter(VideoFeedLandscapeFragment instance, DefaultImageLoader presenter) {
    instance.presenter = presenter;
  }
}
