/*
 * Holds the per-conference state of the local client: the Conference model, its type and status,
 * local audio, video and screen-share flags, the participant role, spatial audio positions and the
 * access token. getService lazily builds an HTTP client whose token supplier reads the access
 * token when called, then the retrofit set, then caches one service object per interface class.
 * Permissions come from the token when one is set; otherwise every ConferencePermission value is
 * granted. clean() empties positions, participants and mixers but keeps all other fields.
 */
package com.calvofen.sdk.services.conference.information;

import android.util.Log;

import com.calvofen.sdk.authent.token.AccessToken;
import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.media.audio.ParticipantPosition;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.v1.RestParticipant;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.CalvofenHttp;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

@AnnotationModel(
        service = AnnotationServiceType.ConferenceService,
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, " +
                "HD Video, & Crystal Clear Voice Capabilities to your Mobile App.",
        metaTitle = "")
public class ConferenceInformation {
    private static final String TAG = ConferenceInformation.class.getSimpleName();
    private MediaState videoState = MediaState.STOPPED;

    private boolean telecomMode = false;
    private ConferenceParticipantType participantType = ConferenceParticipantType.NORMAL;
    private Map<String, String> participantIdsCached = new HashMap<>();
    private List<Participant> mLastInvitationReceived = new ArrayList<>();
    private ConferenceStatus state = ConferenceStatus.DEFAULT;
    /**
     * The Conference is created with a reference back to this object; setConference can replace it
     * later.
     */
    private Conference mConference = new Conference(this);
    private LocalConferenceType mConferenceType = LocalConferenceType.NONE;
    private boolean mOwnVideoStarted = false;
    private boolean mOwnScreenShareStarted = false;
    private HashMap<String, ParticipantPosition> mPositions = new HashMap<>();

    /**
     * Cache of created service objects keyed by their interface class, filled only by getService.
     */
    private HashMap<Class<?>, Object> services = new HashMap<>();
    /**
     * Evaluated at construction while participantType is still NORMAL, so audio starts out
     * STARTED; later role changes do not update it.
     */
    private MediaState audioState = ConferenceParticipantType.LISTENER.equals(participantType) ? MediaState.STOPPED : MediaState.STARTED;
    private OkHttpClient client;
    private CalvofenHttp.Clientretrofit retrofits;

    private AccessToken accessToken;

    /**
     * Final and created with this object, so each conference keeps one VideoForwarding that
     * callers change through getVideoForwarding.
     */
    private final VideoForwarding videoForwardingStrategyParameters = new VideoForwarding();

    private ConferenceInformation() {

    }

    @NoDocumentation
    public ConferenceInformation(Participant participant, String conferenceId) {
        this();
        mConference.updateParticipant(participant);
        mConference.setConferenceId(conferenceId);
    }

    @NoDocumentation
    void clean() {
        mPositions.clear();
        mConference.getParticipants().clear();
        mConference.getMixers().clear();
    }

    public MediaState getAudioState() {
        return audioState;
    }

    public Conference getConference() {
        return mConference;
    }

    public ConferenceParticipantType getConferenceParticipantType() {
        return participantType;
    }

    public Set<ConferencePermission> getConferencePermissions() {
        // Once a token is set its authorities replace the default entirely; with none, a fresh set
        // holding every permission value is returned on each call.
        if (null != accessToken)
            return accessToken.getBody().getAuthorities();

        return new HashSet<>(Arrays.asList(ConferencePermission.values()));
    }

    public ConferenceStatus getConferenceState() {
        return this.state;
    }

    public LocalConferenceType getConferenceType() {
        return this.mConferenceType;
    }

    /**
     * @return the last invitation received
     * @deprecated
     */
    @Deprecated
    @NoDocumentation
    public List<Participant> getLastInvitationReceived() {
        // Returns the live list rather than a copy, so callers' changes show up here.
        return mLastInvitationReceived;
    }

    @Deprecated
    @NoDocumentation
    public Map<String, String> getParticipantIdsCached() {
        // Returns the live map that participantsToConferenceParticipants writes into.
        return participantIdsCached;
    }

    @NoDocumentation
    public List<Participant> getParticipants() {
        // Delegates to the current Conference, so it follows any setConference replacement.
        return getConference().getParticipants();
    }

    /**
     * Position Audio.
     *
     * @param participant Target
     * @return The position.
     */
    @NoDocumentation
    public ParticipantPosition getPosition(Participant participant) {
        return getPosition(participant.getId());
    }

    @NoDocumentation
    public ParticipantPosition getPosition(String participant) {
        // An unknown id yields a new position (0, 0) that is not stored in the map; setPosition
        // must be used to record one.
        ParticipantPosition position = mPositions.get(participant);
        if (null == position) return new ParticipantPosition(0, 0);
        return position;
    }

    @NoDocumentation
    public void setPosition(String participant, ParticipantPosition position) {
        mPositions.put(participant, position);
    }

    <RETROFIT_SERVICE_KLASS> RETROFIT_SERVICE_KLASS getService(CalvofenHttp http, Class<RETROFIT_SERVICE_KLASS> klass) {
        // Each failing stage returns null without throwing, and callers must check for it.
        // Example: an uninitialized http layer returns null and leaves client unset, so the next
        // call retries from the start.
        if (!http.isInitialized()) {
            Log.d(TAG, "get service returning null = http layer not ready");
            return null;
        }
        //resolve the client only on demand
        if (null == client) {
            // The lambda captures this object, not the current token, so it yields whatever
            // accessToken holds when it is called, or null when none is set.
            client = http.createClient(() -> Opt.of(accessToken).then(AccessToken::getTokenString).orNull());
            if (null == client) {
                Log.d(TAG, "get service returning null = no client defined");
                return null;
            }
        }

        //retrofits are only created upon client creation
        if (null == retrofits) {
            // Telemetry is registered once, as soon as the retrofits exist, under its own
            // interface key; every other class is created lazily from the restapi instance below.
            retrofits = http.createClientRetrofits(client);
            if (null == retrofits) {
                Log.d(TAG, "get service returning null = no retrofit instances valid");
                return null;
            }
            services.put(IRestApiTelemetry.class, retrofits.telemetry.create(IRestApiTelemetry.class));
        }

        Object service;
        // A key mapped to null falls through and the service is created again.
        if (services.containsKey(klass)) {
            service = services.get(klass);

            if (null != service) {
                // The unchecked cast relies on each key mapping to an instance of that same class,
                // which holds because services are stored under the requested klass.
                return (RETROFIT_SERVICE_KLASS) service;
            }
        }

        service = retrofits.restapi.create(klass);

        services.put(klass, service);
        return (RETROFIT_SERVICE_KLASS) service;
    }

    public VideoForwarding getVideoForwarding() {
        return videoForwardingStrategyParameters;
    }

    public MediaState getVideoState() {
        return videoState;
    }

    public boolean isBroadcaster() {
        return ConferenceParticipantType.BROADCASTER.equals(participantType);
    }

    public boolean isListener() {
        return ConferenceParticipantType.LISTENER.equals(participantType);
    }

    public boolean isOwnVideoStarted() {
        Log.d(TAG, "isOwnVideoStarted: " + mOwnVideoStarted);
        return mOwnVideoStarted;
    }

    public boolean isScreenShareOn() {
        return mOwnScreenShareStarted;
    }

    @NoDocumentation
    public boolean isTelecomMode() {
        return telecomMode;
    }

    @NoDocumentation
    public void participantsToConferenceParticipants(List<RestParticipant> participants, ParticipantFactory participantFactory) {
        // Each participant's external id is cached as both key and value before the conference
        // model is updated from the REST list; a null list changes nothing.
        if (null == participants) return;

        //cache for further event
        Map<String, String> cache = getParticipantIdsCached();
        for (RestParticipant restParticipant : participants) {
            cache.put(restParticipant.getExternalId(), restParticipant.getExternalId());
        }

        getConference().updateRestParticipants(participants, participantFactory);
    }

    /**
     * Package-private; ConferenceInformationHolder.setAudioState wraps it and posts an event when
     * the state changes.
     */
    void setAudioState(MediaState audioState) {
        this.audioState = audioState;
    }

    @NoDocumentation
    public void setConference(Conference oneConference) {
        this.mConference = oneConference;
    }

    @NoDocumentation
    public void setConferenceAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @NoDocumentation
    public void setConferenceParticipantType(ConferenceParticipantType participantType) {
        this.participantType = participantType;
    }

    @NoDocumentation
    public void setConferenceState(ConferenceStatus status) {
        this.state = status;
    }

    @NoDocumentation
    public void setConferenceType(LocalConferenceType localConferenceType) {
        this.mConferenceType = localConferenceType;
    }

    @NoDocumentation
    public void setPosition(Participant participant, ParticipantPosition position) {
        setPosition(participant.getId(), position);
    }

    @NoDocumentation
    public void setRequestedOwnVideo(boolean ownVideoStarted) {
        Log.d(TAG, "setRequestedOwnVideo: " + ownVideoStarted);
        this.mOwnVideoStarted = ownVideoStarted;
    }

    @NoDocumentation
    public void setScreenShareOn(boolean ownScreenShareStarted) {
        this.mOwnScreenShareStarted = ownScreenShareStarted;
    }

    @NoDocumentation
    public void setTelecomMode(boolean telecomMode) {
        this.telecomMode = telecomMode;
    }

    /**
     * Package-private; wrapped by ConferenceInformationHolder.setVideoState, which posts on
     * change.
     */
    void setVideoState(MediaState mediaState) {
        this.videoState = mediaState;
    }

    @Override
    public String toString() {
        return "ConferenceInformation{" +
                "Conference='" + mConference + '\'' +
                '}';
    }
}
