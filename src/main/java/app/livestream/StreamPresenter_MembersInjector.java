package app.livestream;

import app.feed.nav.DualFlowProvider;

import app.network.api.LiveStreamApi;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;

/**
 * Each method writes one LiveStreamViewModel field directly. The field written is the one in the body,
 * whatever the method name says.
 */
public abstract class StreamPresenter_MembersInjector implements MembersInjector<LiveStreamViewModel> {
    public static void injectAnalyticsHelper(LiveStreamViewModel streamPresenter, AnalyticsHelper analyticsHelper) {
        streamPresenter.analyticsHelper = analyticsHelper;
    }

    public static void injectUserRepository(LiveStreamViewModel streamPresenter, LiveStreamApi liveStreamApi) {
        streamPresenter.liveStreamingApi = liveStreamApi;
    }

    public static void injectPreferences(LiveStreamViewModel streamPresenter, DualFlowProvider dualFlowProvider) {
        // Stores the DualFlowProvider in the schedulers field.
        streamPresenter.schedulers = dualFlowProvider;
    }
}
