/*
 * Injects an AnalyticsHelper, a PostFeedDao and a SharedPrefManager into fields of a
 * UserSettingsFragment. Providers captured by the constructor are read only in injectMembers,
 * which passes each value to a public static setter. The setters can also be called directly when
 * the values are already in hand.
 */
package userprofile;

import app.displaycase.SharedPrefManager;
import app.feed3.PostFeedDao;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.user_profile.UserSettingsFragment;

public final class UserSettingsFragmentMembersInjector implements MembersInjector<UserSettingsFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Supplies the PostFeedDao stored in the fragment's postFeedDao field.
   */
  private final Provider<PostFeedDao> postFeedDaoProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * Only keeps references; nothing is resolved until injectMembers.
   */
  public UserSettingsFragmentMembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<PostFeedDao> postFeedDaoProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.postFeedDaoProvider = postFeedDaoProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  public static MembersInjector<UserSettingsFragment> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<PostFeedDao> postFeedDaoProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new UserSettingsFragmentMembersInjector(analyticsHelperProvider, postFeedDaoProvider, sharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(UserSettingsFragment instance) {
    // Each get() runs just before its setter, so a failure in a later get() leaves analyticsHelper
    // already assigned.
    injectAnalytics(instance, analyticsHelperProvider.get());
    injectHelperH(instance, postFeedDaoProvider.get());
    injectHelperG(instance, sharedPrefManagerProvider.get());
  }

  public static void injectAnalytics(UserSettingsFragment userSettingsFragment,
      AnalyticsHelper analyticsHelper) {
    userSettingsFragment.analyticsHelper = analyticsHelper;
  }

  /**
   * injectHelperH writes postFeedDao, and injectHelperG below writes sharedPrefManager.
   */
  public static void injectHelperH(UserSettingsFragment userSettingsFragment,
      PostFeedDao postFeedDao) {
    userSettingsFragment.postFeedDao = postFeedDao;
  }

  public static void injectHelperG(UserSettingsFragment userSettingsFragment,
      SharedPrefManager sharedPrefManager) {
    userSettingsFragment.sharedPrefManager = sharedPrefManager;
  }
}
