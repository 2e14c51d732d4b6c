package userprofile;

import app.displaycase.SharedPrefManager;
import app.feed3.PostFeedDao;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.user_profile.UserSettingsFragment;

/**
 * Three independent setters. Each writes one fragment field directly with no null check, so their
 * order does not matter, and a repeated call overwrites the field.
 */
public final class UserSettingsFragmentMembersInjector implements MembersInjector<UserSettingsFragment> {
  public static void injectAnalytics(UserSettingsFragment userSettingsFragment,
      AnalyticsHelper analyticsHelper) {
    userSettingsFragment.analyticsHelper = analyticsHelper;
  }

  public static void injectHelperH(UserSettingsFragment userSettingsFragment,
      PostFeedDao postFeedDao) {
    userSettingsFragment.postFeedDao = postFeedDao;
  }

  public static void injectHelperG(UserSettingsFragment userSettingsFragment,
      SharedPrefManager sharedPrefManager) {
    userSettingsFragment.sharedPrefManager = sharedPrefManager;
  }
}
