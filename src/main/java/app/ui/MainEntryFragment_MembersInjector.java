/*
 * Three setters that fill a MainEntryFragment's analyticsHelper, eventLogger and viewModelFactory
 * fields, one assignment each with no checks. The SharedPrefManager passed to
 * injectViewModelFactory goes to eventLogger, while the ViewModelProvider.Factory comes through
 * injectDefaultViewModelFactory.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.MainEntryFragment;

public abstract class MainEntryFragment_MembersInjector implements dagger.MembersInjector<MainEntryFragment> {

  public static void injectAnalyticsHelper(MainEntryFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectViewModelFactory(MainEntryFragment instance, SharedPrefManager sharedPrefManager) {
    instance.eventLogger = sharedPrefManager;
  }

  public static void injectDefaultViewModelFactory(MainEntryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
