/*
 * Writes dependencies straight into UserLiveStreamFragment fields, one field per static method, so
 * callers need no instance of this class. Several method names don't match the field or type they
 * set, so the body decides where a value lands.
 */
package app.livestream;

import app.chat.LiveChatManager;

import app.chat.TokenFetcher;

import app.displaycase.SharedPrefManager;

import app.feed.nav.DualFlowProvider;

import app.network.api.LiveStreamApi;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.live_stream.UserLiveStreamFragment;

public abstract class UserLiveStreamFragment_MembersInjector implements MembersInjector<UserLiveStreamFragment> {
    public static void injectAnalyticsHelper(UserLiveStreamFragment userLiveStreamFragment, AnalyticsHelper analyticsHelper) {
        userLiveStreamFragment.analyticsHelper = analyticsHelper;
    }

    /**
     * Stores the TokenFetcher in the dolbyManager field.
     */
    public static void injectLiveStreamRepository(UserLiveStreamFragment userLiveStreamFragment, TokenFetcher tokenFetcher) {
        userLiveStreamFragment.dolbyManager = tokenFetcher;
    }

    /**
     * Stores the LiveChatManager in the liveChatManager field.
     */
    public static void injectLiveStreamTracker(UserLiveStreamFragment userLiveStreamFragment, LiveChatManager liveChatManager) {
        userLiveStreamFragment.liveChatManager = liveChatManager;
    }

    public static void injectPresenter(UserLiveStreamFragment userLiveStreamFragment, LiveStreamViewModel streamPresenter) {
        // The LiveStreamViewModel goes into the liveStreamViewModel field.
        userLiveStreamFragment.liveStreamViewModel = streamPresenter;
    }

    /**
     * Stores the LiveStreamApi in the liveStreamingApi field.
     */
    public static void injectUserRepository(UserLiveStreamFragment userLiveStreamFragment, LiveStreamApi liveStreamApi) {
        userLiveStreamFragment.liveStreamingApi = liveStreamApi;
    }

    /**
     * Stores the DualFlowProvider in the schedulers field.
     */
    public static void injectPreferences(UserLiveStreamFragment userLiveStreamFragment, DualFlowProvider dualFlowProvider) {
        userLiveStreamFragment.schedulers = dualFlowProvider;
    }

    /**
     * Stores the SharedPrefManager in the sharedPrefManager field.
     */
    public static void injectImageLoader(UserLiveStreamFragment userLiveStreamFragment, SharedPrefManager sharedPrefManager) {
        userLiveStreamFragment.sharedPrefManager = sharedPrefManager;
    }
}
