/*
 * Runnable that, unless canceled before it runs, asks the conference service to leave, posts a
 * ConferenceTimeoutNoParticipantsJoinedEvent carrying the timeout and records that it fired.
 */
package com.calvofen.sdk.services;

import android.util.Log;

import com.calvofen.sdk.events.sdk.ConferenceTimeoutNoParticipantsJoinedEvent;

import org.greenrobot.eventbus.EventBus;

class TimeoutRunnable implements Runnable {

    ConferenceService mService;
    private EventBus mEventBus;
    private long mTimeout;
    private boolean mCanceled;

    private boolean mTriggered;

    private TimeoutRunnable() {
        this.setCanceled(false);
        mTriggered = false;
    }

    TimeoutRunnable(ConferenceService conferenceService, EventBus eventBus, long timeout) {
        this();
        this.mService = conferenceService;
        this.mEventBus = eventBus;
        this.mTimeout = timeout;
    }

    boolean isTriggered() {
        return mTriggered;
    }

    @Override
    public void run() {
        // The leave request is asynchronous. The event is posted and mTriggered is set without
        // waiting for it, and a failed leave is only logged.
        if (false == isCanceled()) {
            //tell the service to close
            mService.leave().then((com.calvofen.promise.solve.ThenVoid<Boolean>) b -> Log.d("TimeoutRunnable", "run: auto leave"))
                    .error(Throwable::printStackTrace);
            //tell the user about it
            mEventBus.post(new ConferenceTimeoutNoParticipantsJoinedEvent(mTimeout));
            mTriggered = true;
        }
    }

    /**
     * Setting this to true before run() turns that run into a no-op.
     */
    void setCanceled(boolean canceled) {
        this.mCanceled = canceled;
    }

    private boolean isCanceled() {
        return mCanceled;
    }

}
