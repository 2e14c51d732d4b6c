/*
 * Static helpers that write injected values into the fields of a DisplayCaseFragment: a
 * SharedPrefManager passed as router, an AnalyticsHelper and a ViewModelProvider.Factory. Each
 * method assigns one field as given. The methods do not depend on each other's order.
 */
package app.displaycase2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.displaycase.DisplayCaseFragment;

public abstract class DisplayCaseFragmentInjector implements MembersInjector<DisplayCaseFragment> {
  public static void injectRouter(DisplayCaseFragment instance, SharedPrefManager router) {
    instance.sharedPrefManager = router;
  }

  public static void injectAnalyticsHelper(DisplayCaseFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectViewModelFactory(DisplayCaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
