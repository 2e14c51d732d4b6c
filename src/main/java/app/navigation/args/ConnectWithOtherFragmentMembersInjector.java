/*
 * Static setters that place three dependencies into fields of a ConnectWithOtherFragment instance.
 * The class is abstract and never instantiated. Each method writes one field and does nothing
 * else.
 */
package app.navigation.args;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.onboarding.connectwithother.ConnectWithOtherFragment;

public abstract class ConnectWithOtherFragmentMembersInjector implements MembersInjector<ConnectWithOtherFragment> {
  public static void injectAnalyticsHelper(ConnectWithOtherFragment instance,
      AnalyticsHelper analyticsHelper) {
    // Writes the field directly, so the fragment must expose it at package or wider visibility.
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectSharedPrefManager(ConnectWithOtherFragment instance, SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectViewModelFactory(ConnectWithOtherFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
