/*
 * Fetches the history of the conference the SDK is currently in and resolves with it wrapped in a
 * ConferenceHistoryResult. The preconditions are checked in order: a missing REST service rejects
 * with a not-initialized error, then missing conference information rejects with
 * NotInConferenceException, so callers can tell the two cases apart. The conference id comes from
 * the current information when the promise runs, not from a constructor argument.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.sdk.ConferenceHistoryResult;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The history of the current conference.
 */
public class GetConferenceHistoryPromiseable extends AbstractPromiseable<ConferenceHistoryResult, IRestApiOutConference> {

    public GetConferenceHistoryPromiseable(ConferenceService parent,
                                           MediaDeviceService mediaDeviceService,
                                           IRestApiOutConference api,
                                           ConferenceInformation information,
                                           EventBus callbacks) {
        super(parent, mediaDeviceService, api, information, callbacks);
    }

    @Override
    protected Promise<ConferenceHistoryResult> createPromise(IRestApiOutConference api) {
        return new Promise<>(solver -> {
            if (null == api) {
                solver.reject(new CalvofenSDKNotInitiliazedException());
                return;
            }
            ConferenceInformation information = getInformation();
            if (null == information) {
                solver.reject(new NotInConferenceException());
                return;
            }
            // Request errors are tagged with the UNDEFINED origin and passed straight to the
            // solver's reject.
            HttpHelper.promise(api.conferenceHistory(information.getConference().getId()), ServerErrorOrigin.UNDEFINED)
                    .then(answer -> {
                        solver.resolve(new ConferenceHistoryResult(answer.object));
                    })
                    .error(solver::reject);
        });
    }
}
