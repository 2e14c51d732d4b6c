package app.displaycase2;

import androidx.lifecycle.w0_2;

import hk.a_2;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.displaycase.DisplayCaseItemExpandedFragment;

/**
 * Each method assigns a field directly. The fragment is in another package, so these fields must
 * remain public.
 */
public final class DisplayCaseItemExpandedFragmentInjector implements a_2<DisplayCaseItemExpandedFragment> {
  public static void injectRouter(DisplayCaseItemExpandedFragment instance, SharedPrefManager router) {
    instance.router = router;
  }

  public static void injectAnalyticsHelper(DisplayCaseItemExpandedFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectViewModelFactory(DisplayCaseItemExpandedFragment instance,
      w0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
