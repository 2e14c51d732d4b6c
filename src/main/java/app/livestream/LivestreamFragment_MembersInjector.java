/*
 * Writes dependencies straight into LivestreamFragment fields, one field per static method, so
 * callers need no instance of this class. The field each method sets is the one named in its body,
 * which for several methods differs from the method name.
 */
package app.livestream;

import app.displaycase.SharedPrefManager;

import app.feed.nav.DualFlowProvider;

import app.network.api.AppConfigApi;
import app.network.api.DacastApi;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.live_stream.LivestreamFragment;

public abstract class LivestreamFragment_MembersInjector implements MembersInjector<LivestreamFragment> {
    public static void injectAnalyticsHelper(LivestreamFragment livestreamFragment, AnalyticsHelper analyticsHelper) {
        livestreamFragment.analyticsHelper = analyticsHelper;
    }

    /**
     * Stores the AppConfigApi in the appConfigApi field.
     */
    public static void injectFeedRepository(LivestreamFragment livestreamFragment, AppConfigApi appConfigApi) {
        livestreamFragment.appConfigApi = appConfigApi;
    }

    /**
     * Stores the DacastApi in the dacastApi field.
     */
    public static void injectApiService(LivestreamFragment livestreamFragment, DacastApi dacastApi) {
        livestreamFragment.dacastApi = dacastApi;
    }

    public static void injectMoshi(LivestreamFragment livestreamFragment, Moshi moshi) {
        livestreamFragment.moshi = moshi;
    }

    /**
     * Stores the DualFlowProvider in the preferences field.
     */
    public static void injectPreferences(LivestreamFragment livestreamFragment, DualFlowProvider dualFlowProvider) {
        livestreamFragment.preferences = dualFlowProvider;
    }

    /**
     * Stores the SharedPrefManager in the sharedPrefManager field.
     */
    public static void injectImageLoader(LivestreamFragment livestreamFragment, SharedPrefManager sharedPrefManager) {
        livestreamFragment.sharedPrefManager = sharedPrefManager;
    }

    /**
     * Takes the androidx ViewModelProvider.Factory and stores it in viewModelFactory.
     */
    public static void injectViewModelFactory(LivestreamFragment livestreamFragment, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        livestreamFragment.viewModelFactory = viewModelFactory;
    }
}
