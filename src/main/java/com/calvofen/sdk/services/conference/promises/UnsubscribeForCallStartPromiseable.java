/*
 * Unsubscribes from call-start notifications for the current conference, resolving true on success
 * or rejecting with the raw network error. The conference id is read from the conference
 * information when the promise runs. No event is posted on the bus.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;

public class UnsubscribeForCallStartPromiseable extends AbstractPromiseable<Boolean, IRestApiOutConference> {

    public UnsubscribeForCallStartPromiseable(ConferenceService parent,
                                              MediaDeviceService mediaDeviceService,
                                              IRestApiOutConference iRestApiOutConference,
                                              ConferenceInformation information,
                                              EventBus callbacks) {
        super(parent, mediaDeviceService, iRestApiOutConference, information, callbacks);
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiOutConference iRestApiOutConference) {
        return new Promise<>(solver -> {
            // A missing information object, conference or id yields an empty string instead of an
            // early rejection.
            String conferenceId = Opt.of(getInformation()).then(ConferenceInformation::getConference).then(Conference::getId).or("");
            HttpHelper.enqueue(iRestApiOutConference.unsubscribeFromCall(conferenceId), (response, body, error) -> {
                // Only the error argument decides the outcome; the response and body are not
                // checked.
                if (null != error) {
                    solver.reject(error);
                } else {
                    solver.resolve(true);
                }
            });
        });
    }
}
