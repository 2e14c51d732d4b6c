/*
 * Static helpers that assign injected objects into a DisplayCaseItemExpandedFragment. A
 * SharedPrefManager given as router goes to sharedPrefManager, and the AnalyticsHelper and
 * ViewModelProvider.Factory go to fields of the same names. Values are stored exactly as passed,
 * one field per call.
 */
package app.displaycase2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.displaycase.DisplayCaseItemExpandedFragment;

public abstract class DisplayCaseItemExpandedFragmentInjector implements MembersInjector<DisplayCaseItemExpandedFragment> {
  public static void injectRouter(DisplayCaseItemExpandedFragment instance, SharedPrefManager router) {
    instance.sharedPrefManager = router;
  }

  public static void injectAnalyticsHelper(DisplayCaseItemExpandedFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectViewModelFactory(DisplayCaseItemExpandedFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
