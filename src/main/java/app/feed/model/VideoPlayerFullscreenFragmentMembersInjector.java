/*
 * Assigns four dependencies into the fields of a fullscreen video player fragment through static
 * setters for member injection. Two setters write to fields whose names differ from their own:
 * injectPostRepository fills feedNavigator, and injectPreferences fills userProfileImageService.
 */
package app.feed.model;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;
import app.displaycase.DefaultImageLoader;

import social.tsu.android.ui.post_feed.VideoPlayerFullscreenFragment;
import social.tsu.android.utils.VideoPlayerManager;

public abstract class VideoPlayerFullscreenFragmentMembersInjector implements MembersInjector<VideoPlayerFullscreenFragment> {
  public static void injectViewModelFactory(VideoPlayerFullscreenFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPostRepository(VideoPlayerFullscreenFragment instance,
      SharedPrefManager postRepository) {
    // The SharedPrefManager parameter is stored in feedNavigator, not in a field named
    // postRepository.
    instance.feedNavigator = postRepository;
  }

  public static void injectVideoPlayerManager(VideoPlayerFullscreenFragment instance,
      VideoPlayerManager videoPlayerManager) {
    instance.videoPlayerManager = videoPlayerManager;
  }

  public static void injectPreferences(VideoPlayerFullscreenFragment instance,
      DefaultImageLoader preferences) {
    // The DefaultImageLoader parameter is stored in the userProfileImageService field.
    instance.userProfileImageService = preferences;
  }
}
