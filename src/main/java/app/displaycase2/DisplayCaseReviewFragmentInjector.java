package app.displaycase2;

import androidx.lifecycle.w0_2;

import hk.a_2;

import app.displaycase.SharedPrefManager;

import social.tsu.android.ui.displaycase.DisplayCaseReviewFragment;

/**
 * Assigns fields directly. They must stay public because the fragment is in another package.
 */
public final class DisplayCaseReviewFragmentInjector implements a_2<DisplayCaseReviewFragment> {
  public static void injectRouter(DisplayCaseReviewFragment instance, SharedPrefManager router) {
    instance.router = router;
  }

  public static void injectViewModelFactory(DisplayCaseReviewFragment instance,
      w0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
