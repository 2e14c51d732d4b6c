/*
 * Subscribes to events of a conference named by its alias and resolves true once the request
 * succeeds. On failure it runs the error through the parent service, posts the result as an error
 * event, then rejects with the raw error. No conference information is needed, since the alias
 * alone identifies the conference.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.error.SubscribeConferenceErrorEvent;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

public class SubscribeConferenceEventPromiseable extends AbstractPromiseable<Boolean, IRestApiOutConference> {
    /**
     * Alias sent as the only argument of the subscribe request.
     */
    private final String conferenceAlias;

    public SubscribeConferenceEventPromiseable(ConferenceService parent,
                                               MediaDeviceService mediaDeviceService,
                                               IRestApiOutConference iRestApiOutConference,
                                               String confAlias,
                                               EventBus callbacks) {
        // Information is null because the request depends only on the alias.
        super(parent, mediaDeviceService, iRestApiOutConference, null, callbacks);

        this.conferenceAlias = confAlias;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiOutConference iRestApiOutConference) {
        return new Promise<>(solver -> {
            HttpHelper.enqueue(iRestApiOutConference.subscribe(conferenceAlias), (response, body, error) -> {
                if (error != null) {
                    // The event is posted before rejecting, so bus listeners are told of the
                    // failure as well as promise callers; the event carries the parent's handled
                    // error while the promise gets the original.
                    getEventBus().post(new SubscribeConferenceErrorEvent(getParent().handleError(error)));
                    solver.reject(error);
                } else {
                    log("You are no subscribed to this mConference's events");
                    solver.resolve(true);
                }
            });
        });
    }
}
