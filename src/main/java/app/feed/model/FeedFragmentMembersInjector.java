/*
 * Assigns dependencies straight into the fields of a feed fragment, one static setter per field,
 * for member injection. The class is abstract and only declares static methods, so callers use it
 * without creating an instance. Each setter writes the passed value unchanged to the given
 * fragment. The target fields must therefore be visible from this package, and the setters can run
 * in any order.
 */
package app.feed.model;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;
import app.displaycase.FamilyFragment;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.post_feed.BaseFeedFragment;
import social.tsu.android.utils.VideoPlayerManager;

import dispatch.Dispatcher;

import app.feed3.PostFeedDao;

/**
 * Binding T to BaseFeedViewModel lets one set of setters serve a fragment built over any feed view
 * model subtype.
 */
public abstract class FeedFragmentMembersInjector<T extends BaseFeedViewModel> implements MembersInjector<BaseFeedFragment<T>> {
  public static <T extends BaseFeedViewModel> void injectViewModelFactory(BaseFeedFragment<T> instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static <T extends BaseFeedViewModel> void injectPostRepository(BaseFeedFragment<T> instance,
      SharedPrefManager postRepository) {
    // The SharedPrefManager value lands in the field named postRepository.
    instance.postRepository = postRepository;
  }

  public static <T extends BaseFeedViewModel> void injectVideoPlayerManager(
      BaseFeedFragment<T> instance, VideoPlayerManager videoPlayerManager) {
    instance.videoPlayerManager = videoPlayerManager;
  }

  public static <T extends BaseFeedViewModel> void injectAnalyticsHelper(BaseFeedFragment<T> instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static <T extends BaseFeedViewModel> void injectSession(BaseFeedFragment<T> instance,
      FamilyFragment session) {
    // A FamilyFragment value is stored in the fragment's session field.
    instance.session = session;
  }

  public static <T extends BaseFeedViewModel> void injectConnectivity(BaseFeedFragment<T> instance,
      PostFeedDao connectivity) {
    // A PostFeedDao value is stored in the fragment's connectivity field.
    instance.connectivity = connectivity;
  }

  public static <T extends BaseFeedViewModel> void injectDispatcher(BaseFeedFragment<T> instance,
      Dispatcher dispatcher) {
    // Passing null here simply leaves the dispatcher field null.
    instance.dispatcher = dispatcher;
  }
}
