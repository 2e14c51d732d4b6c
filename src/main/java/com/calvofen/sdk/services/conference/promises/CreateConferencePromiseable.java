/*
 * Wraps conference creation in a promise. It first checks that the REST service and a session
 * participant id are present, then sends the alias, metadata and parameters to the server. The
 * server's answer is turned into the SDK's conference information through the inherited
 * createOrSetConferenceWithParams. A CREATED status event is then posted on the event bus, and the
 * promise resolves with the conference. Any failure of the request rejects the promise with the
 * error HttpHelper reports.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.json.CreateConferenceParams;
import com.calvofen.sdk.json.internal.MetadataHolder;
import com.calvofen.sdk.json.internal.ParamsHolder;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v1.CreateConferenceResult;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates a conference on the server (an alias names one conference: creating it again gives the
 * same one) and makes it known to the SDK, with its owner token.
 */
public class CreateConferencePromiseable extends AbstractPromiseable<Conference, IRestApiConferenceAccess> {
    private static final String TAG = CreateConferencePromiseable.class.getSimpleName();

    private final SessionService sessionService;
    private final String conferenceAlias;
    private final MetadataHolder metadataHolder;
    private final ParamsHolder paramsHolder;

    public CreateConferencePromiseable(ConferenceService parent,
                                       MediaDeviceService mediaDeviceService,
                                       SessionService sessionService,
                                       IRestApiConferenceAccess api,
                                       ConferenceInformation information,
                                       EventBus callbacks,
                                       String conferenceAlias,
                                       MetadataHolder metadataHolder,
                                       ParamsHolder paramsHolder) {
        super(parent, mediaDeviceService, api, information, callbacks);
        this.sessionService = sessionService;
        this.conferenceAlias = conferenceAlias;
        this.metadataHolder = metadataHolder;
        this.paramsHolder = paramsHolder;
    }

    /**
     * Public entry point; it delegates to the inherited no-argument createPromise.
     */
    public Promise<Conference> createConferencePromise() {
        return createPromise();
    }

    @Override
    protected Promise<Conference> createPromise(IRestApiConferenceAccess api) {
        return new Promise<>(solver -> {
            // A missing REST service or a null participant id from the session rejects the promise
            // before any request is sent.
            if (null == api || null == sessionService.getParticipantId()) {
                solver.reject(new CalvofenSDKNotInitiliazedException());
                return;
            }
            CreateConferenceParams params = new CreateConferenceParams()
                    .setConferenceAlias(conferenceAlias)
                    .setMetadataHolder(metadataHolder)
                    .setParamsHolder(paramsHolder);
            // CREATE tags any server error as coming from conference creation, while the other
            // calls here use UNDEFINED.
            HttpHelper.promise(api.create(params), ServerErrorOrigin.CREATE)
                    .then(answer -> {
                        CreateConferenceResult result = answer.object;
                        Log.d(TAG, "created " + result.conferenceId + " " + result.conferenceAlias);
                        // From here on the server's result is used instead of the input alias,
                        // since the answer carries the conference id and alias that the server
                        // returned.
                        ConferenceInformation information = createOrSetConferenceWithParams(result);
                        Conference conference = information.getConference();
                        // The CREATED event is posted before solver.resolve is called.
                        getEventBus().post(new ConferenceStatusUpdatedEvent(conference, ConferenceStatus.CREATED));
                        solver.resolve(conference);
                    })
                    .error(solver::reject);
        });
    }
}
