/*
 * Provides a static helper that sets a suggested-communities fragment's analytics helper field;
 * the class is abstract, so only the static method is used directly.
 */
package app.community;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.community.CommunitySuggestedFragment;

public abstract class CommunitySuggestedFragmentMembersInjector
    implements MembersInjector<CommunitySuggestedFragment> {

  public static void injectAnalyticsHelper(CommunitySuggestedFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
