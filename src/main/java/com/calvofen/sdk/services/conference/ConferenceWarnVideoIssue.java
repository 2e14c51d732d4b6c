/*
 * Reacts to a failed hardware video encoder start by storing the error, publishing it on the
 * default event bus and asking the conference to stop video, all on the Android main thread. The
 * one shared instance plugs its inner Events object into the encoder factory's static listener and
 * into the event bus through register(), and unregister() detaches both. The stored exception is
 * cleared when the conference reports JOINED, so a later postException() sends a null cause.
 */
package com.calvofen.sdk.services.conference;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.v3.UnrecoverableHardwareVideoEncoderEvent;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;

import org.webrtc.MediaCodecVideoHelperFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceWarnVideoIssue {

    private Events events = new Events();
    private Handler handler = new Handler(Looper.getMainLooper());
    public Throwable exception;

    public static ConferenceWarnVideoIssue instance = new ConferenceWarnVideoIssue();

    private ConferenceWarnVideoIssue() {

    }

    private void onHardwareEncoderInitFailed(Throwable throwable) {
        this.exception = throwable;
        // Posting to the main-looper handler runs the event post and the stopVideo call on the
        // main thread, whatever thread reported the failure.
        handler.post(() -> {
            Log.d(ConferenceWarnVideoIssue.class.getSimpleName(), "automatically stop video...");

            postException();
            CalvofenSDK.conference().stopVideo().then((ignore) -> {
                Log.d(ConferenceWarnVideoIssue.class.getSimpleName(), "automatically stop video... result " + ignore);
            }).error(error -> {
                Log.e(ConferenceWarnVideoIssue.class.getSimpleName(), "automatically stop video... error ", error);
            });
        });
    }

    public void postException() {
        EventBus.getDefault().post(new UnrecoverableHardwareVideoEncoderEvent(exception));
    }

    public class Events implements MediaCodecVideoHelperFactory.IOnHardwareEncoderFailedInitListener {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConferenceStatusUpdatedEvent event) {
            if (event.state == ConferenceStatus.JOINED)
                exception = null;
        }

        @Override
        public void onHardwareEncoderInitFailed(Throwable throwable) {
            ConferenceWarnVideoIssue.this.onHardwareEncoderInitFailed(throwable);
        }
    }

    public void register() {
        MediaCodecVideoHelperFactory.hardwareEncoderFailedInitListener = events;
        // The isRegistered check lets register() be called repeatedly without EventBus rejecting a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(events))
            EventBus.getDefault().register(events);
    }

    public void unregister() {
        MediaCodecVideoHelperFactory.hardwareEncoderFailedInitListener = null;
        if (EventBus.getDefault().isRegistered(events))
            EventBus.getDefault().unregister(events);
    }
}
