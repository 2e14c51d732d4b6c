/*
 * Base for one asynchronous SDK operation: a subclass turns the REST provider into a Promise
 * through createPromise(provider), and the public createPromise() supplies that provider. The
 * constructor captures the owning ConferenceService, the media device service, the provider, an
 * optional conference and an event bus. Many helpers forward straight to the owning
 * ConferenceService, so subclasses change conference and media state through it. getInformation
 * prefers the conference passed in and otherwise uses the parent's current one.
 */
package com.calvofen.sdk.services;

import android.text.TextUtils;
import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.CreateConferenceResult;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * PROMISE_RETURN_TYPE is the value the promise resolves with; API_REST_CALL is the provider type
 * handed to createPromise(provider).
 */
public abstract class AbstractPromiseable<PROMISE_RETURN_TYPE, API_REST_CALL> {

    private MediaDeviceService mediaDeviceService;

    /**
     * Fixed at construction, so when it is null createPromise() rejects on every call.
     */
    private final API_REST_CALL provider;
    /**
     * May be null; getInformation then falls back to the parent's current conference at call time.
     */
    private final ConferenceInformation information;
    private final EventBus eventBus;
    private ConferenceService parent;

    protected AbstractPromiseable(ConferenceService conferenceService,
                                  MediaDeviceService mediaDeviceService,
                                  final API_REST_CALL provider,
                                  final ConferenceInformation information,
                                  final EventBus eventBus) {
        this.parent = conferenceService;
        this.mediaDeviceService = mediaDeviceService;
        this.provider = provider;
        this.information = information;
        this.eventBus = eventBus;
    }


    /**
     * Subclasses build the operation's promise from the given provider.
     */
    protected abstract Promise<PROMISE_RETURN_TYPE> createPromise(final API_REST_CALL provider);

    /**
     * A null provider rejects with CalvofenSDKNotInitiliazedException before subclass code runs, so
     * createPromise(provider) always receives a non-null provider through this path.
     */
    public Promise<PROMISE_RETURN_TYPE> createPromise() {
        API_REST_CALL local_rest_call = this.getApiRestCall();

        if (null == local_rest_call) {
            return Promise.reject(new CalvofenSDKNotInitiliazedException());
        }

        return createPromise(local_rest_call);
    }

    private API_REST_CALL getApiRestCall() {
        return provider;
    }

    protected Promise<Boolean> closeMedia() {
        return getParent().closeMedia();
    }

    protected Promise<Boolean> createMediaAnswer(String sessionId, OfferDescription offerDescription, List<OfferCandidate> candidateList) {
        return getParent().createMediaAnswer(sessionId, offerDescription, candidateList);
    }

    protected ConferenceInformation createOrSetConferenceWithParams(CreateConferenceResult result) {
        return getParent().createOrSetConferenceWithParams(result);
    }

    protected ConferenceInformation createOrSetConferenceWithParams(String id, String name, String host) {
        return getParent().createOrSetConferenceWithParams(id, name, host);
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    protected MediaDeviceService getMediaService() {
        return mediaDeviceService;
    }

    protected MediaSDK getMedia() {
        // Needs a non-null media device service; the media object is fetched from it on each call.
        return getMediaService().getMedia();
    }

    protected ConferenceInformation getConferenceInformation(String conferenceId) {
        return getParent().getConferenceInformation(conferenceId);
    }

    protected ConferenceInformation getInformation() {
        // Resolved on each call, so with no conference passed in, the result follows whatever the
        // parent's current conference is at that moment.
        return null != information ? information : getParent().getCurrentConference();
    }

    protected boolean hasMedia() {
        return getMediaService().hasMedia();
    }

    protected boolean isInConference() {
        return getParent().isInConference();
    }

    protected boolean isSDK() {
        return getParent().isSDK();
    }

    protected Promise<Conference> joinConference(ConferenceJoinOptions conferenceJoinOptions, ConferenceInformation conferenceInformation) {
        return getParent().joinConferenceInternalPackage(conferenceJoinOptions, conferenceInformation);
    }

    /**
     * Forwards to the parent; a lock taken here is released through joinUnlock.
     */
    protected void joinLock() {
        getParent().joinLock();
    }

    protected void joinUnlock() {
        getParent().joinUnlock();
    }

    protected void log(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Null or empty messages are skipped; the log tag is the runtime subclass's simple
            // name, not AbstractPromiseable.
            Log.d(getClass().getSimpleName(), message);
        }
    }

    protected void postMediaStreamError(String message) {
        getParent().postMediaStreamError(message);
    }

    protected void removeTimeoutCallbacks() {
        getParent().removeTimeoutCallbacks();
    }

    protected void sendTimeoutCallbacks() {
        getParent().sendTimeoutCallbacks();
    }

    protected void setCurrentConferenceIfNotInPreviousConference(ConferenceInformation conferenceInformation) {
        getParent().setCurrentConferenceIfNotInPreviousConference(conferenceInformation);
    }

    protected void setIsInConference(boolean isInConference) {
        getParent().setIsInConference(isInConference);
    }

    protected boolean is200(Response response) {
        // A null response maps to code 0. Only exactly 200 counts, so 201 or 204 also return
        // false.
        int code = Opt.of(response).then(Response::code).or(0);
        return 200 == code;
    }

    protected Participant updateConferenceParticipants(String id, ConferenceParticipantStatus conferenceParticipantStatus) {
        return getParent().updateConferenceParticipants(id, conferenceParticipantStatus);
    }

    protected ConferenceService getParent() {
        return parent;
    }
}
