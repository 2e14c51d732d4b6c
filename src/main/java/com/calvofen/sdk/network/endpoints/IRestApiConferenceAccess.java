package com.calvofen.sdk.network.endpoints;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.sdk.events.restapi.ReplayConferenceResult;
import com.calvofen.sdk.events.restapi.ResumeConference;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.json.CreateConferenceParams;
import com.calvofen.sdk.json.JoinParameters;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantInvited;
import com.calvofen.sdk.json.SdkConferenceInvitation;
import com.calvofen.sdk.json.SdkConferenceReplayBody;
import com.calvofen.sdk.models.ParticipantPermissions;
import com.calvofen.sdk.models.v1.CreateConferenceResult;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

import sw.e0_2;

import app.annotations.a_2;
import app.annotations.f_2;
import app.annotations.k_2;
import app.annotations.o_2;
import app.annotations.s_2;

public interface IRestApiConferenceAccess {

    @k_2({"Content-Type: application/json", "Accept: application/json"})
    @o_2("v1/conferences/create")
    Call<CreateConferenceResult> create(@a_2 CreateConferenceParams params);

    class PermissionsUpdate {
        public String userId;
        public Set<ConferencePermission> newPermissions;

        public PermissionsUpdate(String userId, Set<ConferencePermission> newPermissions) {
            this.userId = userId;
            this.newPermissions = newPermissions;
        }
    }

    /**
     * Maps each entry to its participant id and permission set. A null participant throws once
     * that entry is mapped.
     */
    class PermissionsUpdateCollection {
        public List<PermissionsUpdate> userPermissions;

        public PermissionsUpdateCollection(List<ParticipantPermissions> list) {
            userPermissions = Map.map(list, it -> new PermissionsUpdate(it.participant.getId(), it.permissions));
        }
    }

    @o_2("v1/conferences/{conferenceId}/permissions")
    Call<e0_2> updatePermissions(@s_2("conferenceId") String conferenceId,
                                 @a_2 PermissionsUpdateCollection permissionsUpdate);

    /**
     * The reason defaults to "hangUp". The field is public, so a caller can change it before
     * sending.
     */
    class LeaveBody {
        public String reason = "hangUp";
    }

    @o_2("v1/conferences/{conferenceId}/leave")
    Call<e0_2> leave(@s_2("conferenceId") String conferenceId, @a_2 LeaveBody leaveBody);

    /**
     * Flattens a ParticipantInvited into external profile fields. If the participant is missing,
     * all three strings are null, and the permissions are taken as they are.
     */
    class InvitationParticipant {
        public String externalId;
        public String externalName;
        public String externalPhotoUrl;
        public Set<ConferencePermission> permissions;

        public InvitationParticipant(ParticipantInvited participantInvited) {
            this.externalId = Opt.of(participantInvited.getParticipant()).then(ParticipantInfo::getExternalId).orNull();
            this.externalName = Opt.of(participantInvited.getParticipant()).then(ParticipantInfo::getName).orNull();
            this.externalPhotoUrl = Opt.of(participantInvited.getParticipant()).then(ParticipantInfo::getAvatarUrl).orNull();
            this.permissions = participantInvited.getPermissions();
        }
    }

    class InvitationNewArch {
        public List<InvitationParticipant> externalProfiles;

        public InvitationNewArch(List<ParticipantInvited> list) {
            externalProfiles = Map.map(list, InvitationParticipant::new);
        }
    }

    /**
     * The two invite overloads share one path and differ only in body: a SdkConferenceInvitation
     * or an externalProfiles list.
     */
    @o_2("v1/conferences/{conferenceId}/invite")
    Call<e0_2> invite(@s_2("conferenceId") String conferenceId,
                      @a_2 SdkConferenceInvitation sdkConferenceInvitation);

    @o_2("v1/conferences/{conferenceId}/invite")
    Call<e0_2> invite(@s_2("conferenceId") String conferenceId,
                      @a_2 InvitationNewArch invitationNewArch);

    @o_2("v1/conferences/{conferenceId}/kick/{peerId}")
    Call<e0_2> kick(@s_2("conferenceId") String conferenceId, @s_2("peerId") String peerId);

    /**
     * type is static, so it is a class constant and not a per-instance value.
     */
    class MediaEngineExceptionBody {

        public static final String type = "SendErrorRequest";

        public String errorType;
        public String errorDescription;

        public MediaEngineExceptionBody(MediaEngineException mediaEngineException) {
            // This uses the runtime subclass's simple name, not the declared type. Both fields are
            // null when the exception is null.
            errorType = Opt.of(mediaEngineException).then(Object::getClass).then(Class::getSimpleName).orNull();
            errorDescription = Opt.of(mediaEngineException).then(Throwable::getMessage).orNull();
        }
    }

    @o_2("v1/conferences/{id}/error")
    Call<e0_2> error(@s_2("id") String conferenceId, @a_2 MediaEngineExceptionBody mediaEngineExceptionBody);

    @o_2("v1/conferences/{id}/decline")
    Call<e0_2> decline(@s_2("id") String conferenceId);

    @f_2("v1/conferences/demo")
    Call<CreateConferenceResult> demo();

    @o_2("v1/conferences/{conferenceId}/join")
    Call<ResumeConference> join(@s_2("conferenceId") String conferenceId, @a_2 JoinParameters parameter);

    @k_2({"Content-Type: application/json", "Accept: application/json"})
    @o_2("v1/conferences/{id}/replay")
    Call<ReplayConferenceResult> replay(@s_2("id") String conferenceId, @a_2 SdkConferenceReplayBody replayBody);

    /**
     * The default of 16 is always overwritten by the ForwardingStrategyParameters constructor.
     */
    class ForwardingStrategySubParameterss {
        public int maxActiveStreams = 16;
    }

    /**
     * The strategy type is fixed. participantIds are copied into forwardingVideoList, so later
     * edits to the caller's list are not sent. A null list throws NullPointerException.
     */
    class ForwardingStrategyParameters {
        public final String type = "lastSpeakerStrategy";
        public final ForwardingStrategySubParameterss params = new ForwardingStrategySubParameterss();

        public ArrayList<String> forwardingVideoList = new ArrayList<>();

        public ForwardingStrategyParameters(int maxActiveStreams, List<String> participantIds) {
            this.params.maxActiveStreams = maxActiveStreams;
            this.forwardingVideoList.addAll(participantIds);
        }
    }

    /**
     * Nests the parameters under the field forwardingStrategy.
     */
    class ForwardingStrategyBody {
        public final ForwardingStrategyParameters forwardingStrategy;

        public ForwardingStrategyBody(int maxActiveStreams, List<String> participantIds) {
            forwardingStrategy = new ForwardingStrategyParameters(maxActiveStreams, participantIds);
        }
    }

    @o_2("v1/conferences/{id}/videoforwarding")
    Call<e0_2> videoForwarding(@s_2("id") String conferenceId, @a_2 ForwardingStrategyBody forwardingStrategyBody);
}
