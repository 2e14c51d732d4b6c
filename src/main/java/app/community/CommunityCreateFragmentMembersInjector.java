/*
 * Provides a static helper that sets a community create fragment's analytics helper field; the
 * class is abstract, so only the static method is used directly.
 */
package app.community;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.community.CommunityCreateFragment;

public abstract class CommunityCreateFragmentMembersInjector
    implements MembersInjector<CommunityCreateFragment> {

  public static void injectAnalyticsHelper(CommunityCreateFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
