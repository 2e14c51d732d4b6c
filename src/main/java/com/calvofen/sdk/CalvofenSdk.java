package com.calvofen.sdk;

import android.content.Context;

import com.calvofen.CalvofenSDK;
import com.calvofen.sdk.authent.token.RefreshTokenCallback;
import com.calvofen.sdk.services.AudioService;
import com.calvofen.sdk.services.ChatService;
import com.calvofen.sdk.services.CommandService;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.FilePresentationService;
import com.calvofen.sdk.services.LocalStatsService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.NotificationService;
import com.calvofen.sdk.services.RecordingService;
import com.calvofen.sdk.services.ScreenShareService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.TelemetryService;
import com.calvofen.sdk.services.VideoPresentationService;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is deprecated, please use CalvofenSDK instead
 */
@Deprecated
public final class CalvofenSdk {

    /**
     * Both initialize overloads lock on CalvofenSdk.class, so they only serialize calls made through
     * this class; calls made directly on CalvofenSDK do not wait on this lock.
     */
    @Deprecated
    public static synchronized void initialize(final String consumerKey, final String consumerSecret) {
        CalvofenSDK.initialize(consumerKey, consumerSecret);
    }

    @Deprecated
    public static synchronized void initialize(final String refreshToken, final RefreshTokenCallback callback) {
        CalvofenSDK.initialize(refreshToken, callback);
    }

    /**
     * Returns the CalvofenSDK singleton rather than a CalvofenSdk, so callers reach the new class's
     * instance methods directly.
     */
    @Deprecated
    public static CalvofenSDK instance() {
        return CalvofenSDK.instance();
    }

    /**
     * The instance methods keep no state of their own. Each call looks up CalvofenSDK.instance()
     * again, so every CalvofenSdk object behaves the same.
     */
    @Deprecated
    public Context getApplicationContext() {
        return CalvofenSDK.instance().getApplicationContext();
    }

    public AbstractCalvofenEnvironmentHolder getCalvofenEnvironmentHolder() {
        return CalvofenSDK.instance().getCalvofenEnvironmentHolder();
    }

    @Deprecated
    public EventBus getEventBus() {
        return CalvofenSDK.instance().getEventBus();
    }

    @Deprecated
    public boolean register(final Object object) {
        return CalvofenSDK.instance().register(object);
    }

    @Deprecated
    public void unregister(final Object object) {
        CalvofenSDK.instance().unregister(object);
    }

    /**
     * The service accessors cache nothing here. Each call forwards to CalvofenSDK, so the result is
     * whatever that class holds at the moment of the call.
     */
    @Deprecated
    public static AudioService audio() {
        return CalvofenSDK.audio();
    }

    @Deprecated
    public static ChatService chat() {
        return CalvofenSDK.chat();
    }

    @Deprecated
    public static CommandService command() {
        return CalvofenSDK.command();
    }

    @Deprecated
    public static ConferenceService conference() {
        return CalvofenSDK.conference();
    }

    @Deprecated
    public static FilePresentationService filePresentation() {
        return CalvofenSDK.filePresentation();
    }

    @Deprecated
    public static LocalStatsService localStats() {
        return CalvofenSDK.localStats();
    }

    @Deprecated
    public static MediaDeviceService mediaDevice() {
        return CalvofenSDK.mediaDevice();
    }

    @Deprecated
    public static NotificationService notification() {
        return CalvofenSDK.notification();
    }

    @Deprecated
    public static RecordingService recording() {
        return CalvofenSDK.recording();
    }

    @Deprecated
    public static ScreenShareService screenShare() {
        return CalvofenSDK.screenShare();
    }

    @Deprecated
    public static SessionService session() {
        return CalvofenSDK.session();
    }

    @Deprecated
    public static TelemetryService telemetry() {
        return CalvofenSDK.telemetry();
    }

    @Deprecated
    public static VideoPresentationService videoPresentation() {
        return CalvofenSDK.videoPresentation();
    }
}
