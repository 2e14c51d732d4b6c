/*
 * Assigns an AnalyticsHelper directly into the analyticsHelper field of a
 * DisplayCaseCreateFragment. The value is stored as passed, null included.
 */
package app.displaycase2;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.displaycase.DisplayCaseCreateFragment;

public abstract class DisplayCaseCreateFragmentInjector implements MembersInjector<DisplayCaseCreateFragment> {
  public static void injectAnalyticsHelper(DisplayCaseCreateFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
