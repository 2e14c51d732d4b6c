package userprofile;

import androidx.lifecycle.ViewModelProvider;

import app.displaycase.DefaultImageLoader;
import app.displaycase.SharedPrefManager;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.user_profile.UserProfileFragment;

/**
 * Four independent field setters. None reads another field, so call order is free, and each stores
 * its argument, null included, replacing any earlier value.
 */
public final class UserProfileFragmentMembersInjector implements MembersInjector<UserProfileFragment> {
  public static void injectAnalytics(UserProfileFragment userProfileFragment,
      AnalyticsHelper analyticsHelper) {
    userProfileFragment.analyticsHelper = analyticsHelper;
  }

  public static void injectHelperB(UserProfileFragment userProfileFragment,
      SharedPrefManager sharedPrefManager) {
    userProfileFragment.sharedPrefManager = sharedPrefManager;
  }

  public static void injectHelperD(UserProfileFragment userProfileFragment,
      DefaultImageLoader userProfileImageService) {
    userProfileFragment.userProfileImageService = userProfileImageService;
  }

  public static void injectViewModelFactory(UserProfileFragment userProfileFragment,
      ViewModelProvider.Factory viewModelFactory) {
    userProfileFragment.viewModelFactory = viewModelFactory;
  }
}
