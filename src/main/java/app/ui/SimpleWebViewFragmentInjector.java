/*
 * Static helper that stores the supplied AnalyticsHelper in the fragment's analyticsHelper field;
 * the class is abstract and holds no state.
 */
package app.ui;

import dagger.MembersInjector;
import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.SimpleWebViewFragment;

public abstract class SimpleWebViewFragmentInjector implements MembersInjector<SimpleWebViewFragment> {
    public static void injectAnalyticsHelper(SimpleWebViewFragment simpleWebViewFragment, AnalyticsHelper analyticsHelper) {
        simpleWebViewFragment.analyticsHelper = analyticsHelper;
    }
}
