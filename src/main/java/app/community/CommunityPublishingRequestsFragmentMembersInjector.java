package app.community;

import dagger.MembersInjector;

import social.tsu.android.ui.community.CommunityPublishingRequestsFragment;
import social.tsu.android.utils.VideoPlayerManager;

public final class CommunityPublishingRequestsFragmentMembersInjector
    implements MembersInjector<CommunityPublishingRequestsFragment> {

  /**
   * Assigns the videoPlayerManager field directly, so that field must be visible from this
   * package.
   */
  public static void injectVideoPlayerManager(CommunityPublishingRequestsFragment instance,
      VideoPlayerManager videoPlayerManager) {
    instance.videoPlayerManager = videoPlayerManager;
  }
}
