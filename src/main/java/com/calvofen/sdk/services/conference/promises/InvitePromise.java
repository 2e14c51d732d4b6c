/*
 * Sends invitations for a conference id, each with its permissions, then resolves with the
 * participants of the parent service whose external id matches an invited one. The request body is
 * built from the list given at construction. Once the server accepts it, every invitation is
 * compared, ignoring case, with each known participant's external id. Invitations without
 * participant info or without an external id are still sent but cannot match. A failed request
 * rejects with HttpHelper's error.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantInvited;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites participants (with their permissions) to a conference; resolves with those of them
 * already known as participants of the conference.
 */
public class InvitePromise extends AbstractPromiseable<List<Participant>, IRestApiConferenceAccess> {
    private final String conferenceId;
    private final List<ParticipantInvited> invited;

    public InvitePromise(ConferenceService parent,
                         MediaDeviceService mediaDeviceService,
                         IRestApiConferenceAccess api,
                         ConferenceInformation information,
                         EventBus callbacks,
                         String conferenceId,
                         List<ParticipantInvited> invited) {
        super(parent, mediaDeviceService, api, information, callbacks);
        this.conferenceId = conferenceId;
        // A null list becomes empty, so both the request body and the matching loop run without
        // null checks.
        this.invited = null == invited ? new ArrayList<>() : invited;
    }

    @Override
    protected Promise<List<Participant>> createPromise(IRestApiConferenceAccess api) {
        return new Promise<>(solver -> {
            if (null == api) {
                solver.reject(new CalvofenSDKNotInitiliazedException());
                return;
            }
            HttpHelper.promise(api.invite(conferenceId, new IRestApiConferenceAccess.InvitationNewArch(invited)), ServerErrorOrigin.UNDEFINED)
                    .then(answer -> {
                        List<Participant> participants = new ArrayList<>();
                        for (ParticipantInvited item : invited) {
                            ParticipantInfo info = item.getParticipant();
                            String externalId = null == info ? null : info.getExternalId();
                            // Without an external id there is nothing to compare, so this
                            // invitation adds no participant.
                            if (null == externalId) continue;
                            for (Participant participant : getParent().getParticipants()) {
                                // Matching ignores case: an invited id "ABC-1" finds a participant
                                // whose external id is "abc-1". Participants without info are
                                // skipped.
                                if (null != participant.getInfo() && externalId.equalsIgnoreCase(participant.getInfo().getExternalId())) {
                                    participants.add(participant);
                                }
                            }
                        }
                        // Invited people who are not yet among the parent's participants are left
                        // out, so an empty list can still mean the request succeeded.
                        solver.resolve(participants);
                    })
                    .error(solver::reject);
        });
    }
}
