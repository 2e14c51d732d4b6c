/*
 * Injects four dependencies into fields of a UserProfileFragment: an AnalyticsHelper, a
 * SharedPrefManager, a DefaultImageLoader and a ViewModelProvider.Factory. Each comes from a
 * Provider stored when the injector is built. injectMembers reads them in a fixed order and hands
 * each value to a public static setter, which can also be called on its own.
 */
package userprofile;

import androidx.lifecycle.ViewModelProvider;

import app.displaycase.DefaultImageLoader;
import app.displaycase.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.user_profile.UserProfileFragment;

public final class UserProfileFragmentMembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * Supplies the DefaultImageLoader kept in the fragment's userProfileImageService field.
   */
  private final Provider<DefaultImageLoader> userProfileImageServiceProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Stores the Providers without calling them, so no dependency is created until injectMembers.
   */
  public UserProfileFragmentMembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<SharedPrefManager> sharedPrefManagerProvider, Provider<DefaultImageLoader> userProfileImageServiceProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.userProfileImageServiceProvider = userProfileImageServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UserProfileFragment> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<SharedPrefManager> sharedPrefManagerProvider, Provider<DefaultImageLoader> userProfileImageServiceProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UserProfileFragmentMembersInjector(analyticsHelperProvider, sharedPrefManagerProvider, userProfileImageServiceProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    // A Provider that throws stops the sequence. Fields assigned before it keep their new values,
    // and later ones stay as they were.
    injectAnalytics(instance, analyticsHelperProvider.get());
    injectHelperB(instance, sharedPrefManagerProvider.get());
    injectHelperD(instance, userProfileImageServiceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(UserProfileFragment userProfileFragment,
      AnalyticsHelper analyticsHelper) {
    userProfileFragment.analyticsHelper = analyticsHelper;
  }

  /**
   * injectHelperB writes sharedPrefManager, and injectHelperD below writes
   * userProfileImageService.
   */
  public static void injectHelperB(UserProfileFragment userProfileFragment,
      SharedPrefManager sharedPrefManager) {
    userProfileFragment.sharedPrefManager = sharedPrefManager;
  }

  public static void injectHelperD(UserProfileFragment userProfileFragment,
      DefaultImageLoader userProfileImageService) {
    userProfileFragment.userProfileImageService = userProfileImageService;
  }

  /**
   * Stores the ViewModelProvider.Factory the fragment holds for making view models.
   */
  public static void injectViewModelFactory(UserProfileFragment userProfileFragment,
      ViewModelProvider.Factory viewModelFactory) {
    userProfileFragment.viewModelFactory = viewModelFactory;
  }
}
