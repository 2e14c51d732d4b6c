/*
 * Static helpers that assign dependencies straight into a community fragment's fields; the class
 * is abstract, so only these methods are used directly.
 */
package app.community;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.community.CommunityFragment;

public abstract class CommunityFragmentMembersInjector implements MembersInjector<CommunityFragment> {

  public static void injectAnalyticsHelper(CommunityFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  /**
   * Sets the fragment's sharedPrefManager field from the given manager.
   */
  public static void injectFactory(CommunityFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
