/*
 * Static helpers that set a DisplayCaseReviewFragment's sharedPrefManager, passed in as router,
 * and its viewModelFactory. Each call assigns one field exactly as given, null included.
 */
package app.displaycase2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.ui.displaycase.DisplayCaseReviewFragment;

public abstract class DisplayCaseReviewFragmentInjector implements MembersInjector<DisplayCaseReviewFragment> {
  public static void injectRouter(DisplayCaseReviewFragment instance, SharedPrefManager router) {
    instance.sharedPrefManager = router;
  }

  public static void injectViewModelFactory(DisplayCaseReviewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
