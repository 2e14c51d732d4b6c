package app.displaycase2;

import androidx.lifecycle.w0_2;

import hk.a_2;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.displaycase.DisplayCaseFragment;

/**
 * Each method assigns a field directly. The fragment sits in another package, so these fields must
 * remain public.
 */
public final class DisplayCaseFragmentInjector implements a_2<DisplayCaseFragment> {
  public static void injectRouter(DisplayCaseFragment instance, SharedPrefManager router) {
    instance.router = router;
  }

  public static void injectAnalyticsHelper(DisplayCaseFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectViewModelFactory(DisplayCaseFragment instance,
      w0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
