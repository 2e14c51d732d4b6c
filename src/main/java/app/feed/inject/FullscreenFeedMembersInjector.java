/*
 * Static helpers that each write one dependency straight into one field of a
 * BaseFullscreenFeedFragment. All nine helpers write different fields and share no state, so they
 * can run in any order, and a repeated call keeps the last value. None of them checks for null.
 * The field each helper sets is fixed by its body, and in several helpers it does not match the
 * method or parameter name.
 */
package app.feed.inject;

import androidx.lifecycle.ViewModelProvider;

import app.config.RemoteConfig;
import app.displaycase.AdPreferences;
import app.displaycase.FamilyFragment;
import app.displaycase.SharedPrefManager;
import app.feed.model.BaseFeedViewModel;
import app.feed.nav.DualFlowProvider;
import app.feed3.PostFeedDao;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.post_feed.fullscreen.BaseFullscreenFeedFragment;
import social.tsu.android.utils.VideoPlayerManager;

public abstract class FullscreenFeedMembersInjector<T extends BaseFeedViewModel> implements MembersInjector<BaseFullscreenFeedFragment<T>> {

  public static <T extends BaseFeedViewModel> void injectNavController(
      BaseFullscreenFeedFragment<T> instance, DualFlowProvider navController) {
    // The value goes into the fragment's navigator field.
    instance.navigator = navController;
  }

  public static <T extends BaseFeedViewModel> void injectVideoPlayerHost(
      BaseFullscreenFeedFragment<T> instance, SharedPrefManager videoPlayerHost) {
    // The value goes into sharedPrefManager.
    instance.sharedPrefManager = videoPlayerHost;
  }

  public static <T extends BaseFeedViewModel> void injectViewModelFactory(
      BaseFullscreenFeedFragment<T> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static <T extends BaseFeedViewModel> void injectFeedRepository(
      BaseFullscreenFeedFragment<T> instance, PostFeedDao feedRepository) {
    instance.postFeedDao = feedRepository;
  }

  public static <T extends BaseFeedViewModel> void injectFeedAnalytics(
      BaseFullscreenFeedFragment<T> instance, AdPreferences feedRepository) {
    // The AdPreferences value is stored in the fragment's feedRepository field, while
    // injectFeedRepository fills postFeedDao.
    instance.feedRepository = feedRepository;
  }

  public static <T extends BaseFeedViewModel> void injectAnalyticsHelper(
      BaseFullscreenFeedFragment<T> instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static <T extends BaseFeedViewModel> void injectVideoPlayerManager(
      BaseFullscreenFeedFragment<T> instance, VideoPlayerManager videoPlayerManager) {
    instance.videoPlayerManager = videoPlayerManager;
  }

  public static <T extends BaseFeedViewModel> void injectFeedSettings(
      BaseFullscreenFeedFragment<T> instance, RemoteConfig feedSettings) {
    // The RemoteConfig is stored in remoteConfigRepo.
    instance.remoteConfigRepo = feedSettings;
  }

  public static <T extends BaseFeedViewModel> void injectFeedPresenter(
      BaseFullscreenFeedFragment<T> instance, FamilyFragment feedPresenter) {
    // The FamilyFragment value is stored in friendService.
    instance.friendService = feedPresenter;
  }
}
