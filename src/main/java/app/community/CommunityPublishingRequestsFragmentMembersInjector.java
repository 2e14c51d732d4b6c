/*
 * Injects a VideoPlayerManager into a publishing-requests fragment. create wraps a Provider in a
 * new injector, and injectMembers asks that provider for a manager on each call, then assigns it
 * through the static injectVideoPlayerManager, which can also be called directly with a ready
 * instance.
 */
package app.community;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.ui.community.CommunityPublishingRequestsFragment;
import social.tsu.android.utils.VideoPlayerManager;

public final class CommunityPublishingRequestsFragmentMembersInjector
    implements MembersInjector<CommunityPublishingRequestsFragment> {
  private final Provider<VideoPlayerManager> videoPlayerManagerProvider;

  public CommunityPublishingRequestsFragmentMembersInjector(
      Provider<VideoPlayerManager> videoPlayerManagerProvider) {
    this.videoPlayerManagerProvider = videoPlayerManagerProvider;
  }

  public static MembersInjector<CommunityPublishingRequestsFragment> create(
      Provider<VideoPlayerManager> videoPlayerManagerProvider) {
    return new CommunityPublishingRequestsFragmentMembersInjector(videoPlayerManagerProvider);
  }

  @Override
  public void injectMembers(CommunityPublishingRequestsFragment instance) {
    // The provider is queried once per injection, so whether fragments share one manager depends
    // on what the provider returns.
    injectVideoPlayerManager(instance, videoPlayerManagerProvider.get());
  }

  public static void injectVideoPlayerManager(CommunityPublishingRequestsFragment instance,
      VideoPlayerManager videoPlayerManager) {
    instance.videoPlayerManager = videoPlayerManager;
  }
}
