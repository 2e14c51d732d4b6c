/*
 * Retrofit calls for the conference lifecycle: create, join, leave, invite, kick, permission
 * updates, error reports, decline, demo, replay and video forwarding. The nested classes are
 * request bodies, and their public fields become the serialized payload. Several bodies build
 * themselves from SDK model objects, turning them into flat ids, strings and sets. Each method
 * only returns a Call, which the caller must execute or enqueue before any request is sent.
 */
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

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiConferenceAccess {

    /**
     * Only create and replay set the JSON content and accept headers explicitly; the other calls
     * rely on what the converter sets.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("v1/conferences/create")
    Call<CreateConferenceResult> create(@Body CreateConferenceParams params);

    class PermissionsUpdate {
        public String userId;
        public Set<ConferencePermission> newPermissions;

        /**
         * The permission set is stored as passed, so later changes to it show up in this body
         * until it is serialized.
         */
        public PermissionsUpdate(String userId, Set<ConferencePermission> newPermissions) {
            this.userId = userId;
            this.newPermissions = newPermissions;
        }
    }

    class PermissionsUpdateCollection {
        public List<PermissionsUpdate> userPermissions;

        public PermissionsUpdateCollection(List<ParticipantPermissions> list) {
            // Map.map is given a function that reduces each ParticipantPermissions to its
            // participant's id and its permission set.
            userPermissions = Map.map(list, it -> new PermissionsUpdate(it.participant.getId(), it.permissions));
        }
    }

    @POST("v1/conferences/{conferenceId}/permissions")
    Call<ResponseBody> updatePermissions(@Path("conferenceId") String conferenceId,
                                 @Body PermissionsUpdateCollection permissionsUpdate);

    class LeaveBody {
        /**
         * Every leave request sends the fixed reason "hangUp" unless a caller overwrites the
         * field.
         */
        public String reason = "hangUp";
    }

    @POST("v1/conferences/{conferenceId}/leave")
    Call<ResponseBody> leave(@Path("conferenceId") String conferenceId, @Body LeaveBody leaveBody);

    class InvitationParticipant {
        public String externalId;
        public String externalName;
        public String externalPhotoUrl;
        public Set<ConferencePermission> permissions;

        /**
         * Each profile field goes through Opt, so when getParticipant is null all three fields
         * become null instead of throwing. The permissions are taken as they are. The
         * ParticipantInvited itself must not be null.
         */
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
            // Each invited participant becomes one InvitationParticipant through its constructor,
            // and the list is sent under externalProfiles.
            externalProfiles = Map.map(list, InvitationParticipant::new);
        }
    }

    @POST("v1/conferences/{conferenceId}/invite")
    Call<ResponseBody> invite(@Path("conferenceId") String conferenceId,
                      @Body SdkConferenceInvitation sdkConferenceInvitation);

    /**
     * This overload posts to the same path as the one above. The body type the caller passes
     * decides the payload shape: either an SdkConferenceInvitation as it is, or the
     * externalProfiles list.
     */
    @POST("v1/conferences/{conferenceId}/invite")
    Call<ResponseBody> invite(@Path("conferenceId") String conferenceId,
                      @Body InvitationNewArch invitationNewArch);

    @POST("v1/conferences/{conferenceId}/kick/{peerId}")
    Call<ResponseBody> kick(@Path("conferenceId") String conferenceId, @Path("peerId") String peerId);

    class MediaEngineExceptionBody {

        /**
         * Static, so this value belongs to the class and is shared by every instance rather than
         * set per request.
         */
        public static final String type = "SendErrorRequest";

        public String errorType;
        public String errorDescription;

        public MediaEngineExceptionBody(MediaEngineException mediaEngineException) {
            // The class name comes from the runtime type, so a subclass instance reports its own
            // simple name. A null exception gives null for both fields.
            errorType = Opt.of(mediaEngineException).then(Object::getClass).then(Class::getSimpleName).orNull();
            errorDescription = Opt.of(mediaEngineException).then(Throwable::getMessage).orNull();
        }
    }

    @POST("v1/conferences/{id}/error")
    Call<ResponseBody> error(@Path("id") String conferenceId, @Body MediaEngineExceptionBody mediaEngineExceptionBody);

    @POST("v1/conferences/{id}/decline")
    Call<ResponseBody> decline(@Path("id") String conferenceId);

    @GET("v1/conferences/demo")
    Call<CreateConferenceResult> demo();

    @POST("v1/conferences/{conferenceId}/join")
    Call<ResumeConference> join(@Path("conferenceId") String conferenceId, @Body JoinParameters parameter);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("v1/conferences/{id}/replay")
    Call<ReplayConferenceResult> replay(@Path("id") String conferenceId, @Body SdkConferenceReplayBody replayBody);

    class ForwardingStrategySubParameterss {
        /**
         * The default of 16 only holds until ForwardingStrategyParameters' constructor overwrites
         * it with the caller's value.
         */
        public int maxActiveStreams = 16;
    }

    class ForwardingStrategyParameters {
        public final String type = "lastSpeakerStrategy";
        public final ForwardingStrategySubParameterss params = new ForwardingStrategySubParameterss();

        public ArrayList<String> forwardingVideoList = new ArrayList<>();

        /**
         * Each instance gets its own sub-parameters object. The participant ids are copied into a
         * new list, so later changes to the caller's list don't reach the body. A null list throws
         * in addAll.
         */
        public ForwardingStrategyParameters(int maxActiveStreams, List<String> participantIds) {
            this.params.maxActiveStreams = maxActiveStreams;
            this.forwardingVideoList.addAll(participantIds);
        }
    }

    class ForwardingStrategyBody {
        public final ForwardingStrategyParameters forwardingStrategy;

        public ForwardingStrategyBody(int maxActiveStreams, List<String> participantIds) {
            // Nests the strategy under forwardingStrategy, so type, params and forwardingVideoList
            // sit one level down in the payload.
            forwardingStrategy = new ForwardingStrategyParameters(maxActiveStreams, participantIds);
        }
    }

    @POST("v1/conferences/{id}/videoforwarding")
    Call<ResponseBody> videoForwarding(@Path("id") String conferenceId, @Body ForwardingStrategyBody forwardingStrategyBody);
}
