package app.displaycase2;

import hk.a_2;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.displaycase.DisplayCaseCreateFragment;

public final class DisplayCaseCreateFragmentInjector implements a_2<DisplayCaseCreateFragment> {
  /**
   * Assigns the field directly, so that field must stay public while the fragment lives in another
   * package.
   */
  public static void injectAnalyticsHelper(DisplayCaseCreateFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
