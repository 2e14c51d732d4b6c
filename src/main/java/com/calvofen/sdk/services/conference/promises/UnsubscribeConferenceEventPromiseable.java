/*
 * Unsubscribes from the events of a conference named by its alias, resolving true when the request
 * succeeds and rejecting with whatever error the request produces. No conference information is
 * used.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

public class UnsubscribeConferenceEventPromiseable extends AbstractPromiseable<Boolean, IRestApiOutConference> {

    /**
     * Alias sent as the only argument of the unsubscribe request.
     */
    private final String conferenceAlias;

    public UnsubscribeConferenceEventPromiseable(ConferenceService parent,
                                                 MediaDeviceService mediaDeviceService,
                                                 IRestApiOutConference iconferenceService,
                                                 String confAlias,
                                                 EventBus callbacks) {
        super(parent, mediaDeviceService, iconferenceService, null, callbacks);

        this.conferenceAlias = confAlias;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiOutConference iRestApiOutConference) {
        return new Promise<>(solver -> {
            // Failures are tagged with the UNDEFINED origin; the response body in a successful
            // answer is ignored and only success is reported.
            HttpHelper.promise(iRestApiOutConference.unSubscribe(conferenceAlias), ServerErrorOrigin.UNDEFINED).then((com.calvofen.promise.solve.ThenVoid<HttpHelper.HttpAnswer<okhttp3.ResponseBody>>) serverAnswer -> solver.resolve(true)).error(solver::reject);
        });
    }
}
