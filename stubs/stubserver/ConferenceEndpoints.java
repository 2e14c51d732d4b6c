/*
 * STAND-IN for the conferencing service's server (the routes of the vendored SDK's
 * network/endpoints and authent/endpoints interfaces, ../shared/survey/api.md 1b), the conference
 * life cycle that a live stream uses: the session (identify at v1/session with the app user's
 * conferencing token, api/v1/livestream/generate_calvofen_token, table "conference_tokens", as the
 * request's Bearer token; log out), create (an alias names one conference), join (as a
 * broadcaster, a listener or a user), start and stop video, status, subscribe and unsubscribe, the
 * media answer, leave (the owner's leave ends the conference). A participant's id is
 * "participant-<user id>". Tables "conference_sessions" ({"user_id", "participant_id",
 * "jwt_user_token", "user_token"}) and "conferences" ({"conferenceId", "conferenceAlias",
 * "ownerId", "metadata", "live", "participants": [RestParticipant], "subscribers"}). The events of
 * a conference (json/Event.java: ParticipantAdded, ParticipantUpdated, ConferenceEndedEvent) go to
 * its participants and subscribers over the session's socket (ConferenceSocket, whose address the
 * identify answer gives as wsUri). There is no media: joining puts a participant on air, video
 * start and stop change its "video" flag and answer with an offer for the SDK to answer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class ConferenceEndpoints implements StubServer.Endpoints {

    private ConferenceSocket socket;

    @Override
    public void register(StubServer server, State state) {
        server.route("POST", "v1/session", req -> identify(state, req));
        server.route("POST", "v1/session/logout", req -> logout(state, req));
        server.route("POST", "v1/conferences/create", req -> create(state, req));
        server.route("POST", "v1/conferences/{conferenceId}/join", req -> join(state, req));
        server.route("POST", "v1/conferences/{conferenceId}/leave", req -> leave(state, req));
        server.route("POST", "v1/conferences/{conferenceId}/answer/{uid}", req -> answer(state, req));
        server.route("GET", "v1/conferences/{id}/status", req -> status(state, req));
        server.route("GET", "v1/conferences/{id}/subscribe", req -> subscribe(state, req, true));
        server.route("DELETE", "v1/conferences/{id}/subscribe", req -> subscribe(state, req, false));
        server.route("GET", "v1/conferences/{id}/video/{uid}/start", req -> video(state, req, true));
        server.route("GET", "v1/conferences/{id}/video/{uid}/stop", req -> video(state, req, false));
        server.route("POST", "v1/conferences/{id}/media/{uid}/start", req -> video(state, req, true));
        server.route("POST", "v1/conferences/{id}/media/{uid}/stop", req -> video(state, req, false));
    }

    /** The socket server, started at the first identify. */
    private synchronized ConferenceSocket socket(State state) {
        if (socket == null) socket = ConferenceSocket.start(state);
        return socket;
    }

    /** The app user of the request's conferencing token. */
    private static JsonObject user(State state, Request req) {
        String auth = req.header("Authorization");
        String token = auth == null ? null : auth.replaceFirst("^Bearer ", "").trim();
        JsonObject row = token == null ? null : state.find("conference_tokens", "access_token", token);
        JsonObject user = row == null ? null : state.byId("users", State.integer(row, "user_id", -1));
        if (user == null) throw new HttpError(401, "Invalid conferencing token");
        return user;
    }

    private static String participantId(JsonObject user) {
        return "participant-" + user.get("id").getAsInt();
    }

    private static JsonObject conference(State state, String id) {
        JsonObject conference = state.find("conferences", "conferenceId", id);
        if (conference == null) throw new HttpError(404, "Conference not found");
        return conference;
    }

    private static JsonObject participantOf(JsonObject conference, String participantId) {
        for (JsonElement e : conference.getAsJsonArray("participants")) {
            JsonObject p = e.getAsJsonObject();
            if (participantId.equals(State.str(p, "participant_id"))) return p;
        }
        return null;
    }

    /** An event of the conference, about the participant (or none), to all who follow it. */
    private void event(State state, JsonObject conference, String type, JsonObject participant) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.add("conference_id", conference.get("conferenceId"));
        e.add("conference_alias", conference.get("conferenceAlias"));
        if (participant != null) {
            e.add("user_id", participant.get("participant_id"));
            for (String field : new String[] {"status", "participantType", "externalId", "name", "avatarUrl"}) {
                e.add(field, participant.get(field));
            }
        }
        socket(state).send(conference, e.toString());
    }

    private Response identify(State state, Request req) {
        JsonObject user = user(state, req);
        int userId = user.get("id").getAsInt();
        JsonObject session = state.find("conference_sessions", "participant_id", participantId(user));
        if (session == null) {
            session = new JsonObject();
            session.addProperty("user_id", userId);
            session.addProperty("participant_id", participantId(user));
            state.insert("conference_sessions", session);
        }
        session.addProperty("user_token", UUID.randomUUID().toString());
        session.addProperty("jwt_user_token", UUID.randomUUID().toString());
        JsonObject o = new JsonObject();
        o.add("user_id", session.get("participant_id"));
        o.add("user_token", session.get("user_token"));
        o.add("jwt_user_token", session.get("jwt_user_token"));
        o.addProperty("wsUri", socket(state).url());
        return Response.json(200, o);
    }

    private Response logout(State state, Request req) {
        JsonObject session = state.find("conference_sessions", "participant_id", participantId(user(state, req)));
        if (session != null) {
            state.remove("conference_sessions", session);
            socket(state).close(State.str(session, "participant_id"));
        }
        return Response.json(200, new JsonObject());
    }

    private Response create(State state, Request req) {
        JsonObject user = user(state, req);
        JsonObject body = req.jsonObject();
        String alias = State.str(body, "conferenceAlias");
        JsonObject existing = alias == null ? null : state.find("conferences", "conferenceAlias", alias);
        // an alias names the live conference; an ended one is replaced by a new one
        if (existing != null && !State.bool(existing, "live", false)) {
            state.remove("conferences", existing);
            existing = null;
        }
        JsonObject conference = existing;
        if (conference == null) {
            conference = new JsonObject();
            conference.addProperty("conferenceId", UUID.randomUUID().toString());
            conference.addProperty("conferenceAlias", alias == null ? UUID.randomUUID().toString() : alias);
            conference.addProperty("ownerId", participantId(user));
            conference.add("metadata", body.has("metadata") ? body.get("metadata") : new JsonObject());
            conference.add("participants", new JsonArray());
            conference.addProperty("live", true);
            state.insert("conferences", conference);
        }
        JsonObject result = new JsonObject();
        result.add("conferenceId", conference.get("conferenceId"));
        result.add("conferenceAlias", conference.get("conferenceAlias"));
        result.addProperty("isNew", existing == null);
        // the owner's conference access token, a JWT whose body grants what an owner may do
        String grant = "{\"sub\":\"" + participantId(user) + "\",\"authorities\":[\"SEND_AUDIO\",\"SEND_VIDEO\",\"SHARE_SCREEN\"]}";
        result.addProperty("ownerToken", existing == null ? "e30." + Base64.getEncoder().encodeToString(grant.getBytes(StandardCharsets.UTF_8)) + ".stand-in" : null);
        return Response.json(200, result);
    }

    private Response join(State state, Request req) {
        JsonObject user = user(state, req);
        JsonObject conference = conference(state, req.path("conferenceId"));
        if (!State.bool(conference, "live", false)) throw new HttpError(410, "Conference has ended");
        String type = State.str(req.jsonObject(), "participantType");
        String id = participantId(user);
        JsonObject participant = participantOf(conference, id);
        boolean added = participant == null;
        if (added) {
            participant = new JsonObject();
            participant.addProperty("participant_id", id);
            participant.add("conference_id", conference.get("conferenceId"));
            participant.addProperty("externalId", String.valueOf(user.get("id").getAsInt()));
            JsonObject profile = AuthEndpoints.profile(user);
            participant.add("name", profile.get("full_name"));
            participant.add("avatarUrl", profile.get("profile_picture_url"));
            participant.addProperty("device_type", "ANDROID");
            conference.getAsJsonArray("participants").add(participant);
        }
        participant.addProperty("participantType", type == null ? "user" : type.toLowerCase());
        participant.addProperty("status", "ON_AIR");
        event(state, conference, added ? "ParticipantAdded" : "ParticipantUpdated", participant);
        JsonObject o = new JsonObject();
        o.add("conferenceId", conference.get("conferenceId"));
        o.add("conferenceAlias", conference.get("conferenceAlias"));
        o.addProperty("conferenceType", "SDK_CONF");
        o.add("participants", conference.get("participants"));
        o.add("metadata", conference.get("metadata"));
        o.addProperty("recordingStatus", "NOT_RECORDING");
        return Response.json(200, o);
    }

    /** A joined participant's own state: 403 for others, and for a listener where it must send. */
    private static JsonObject self(State state, Request req, JsonObject conference, boolean sends) {
        JsonObject participant = participantOf(conference, participantId(user(state, req)));
        if (participant == null || "LEFT".equals(State.str(participant, "status"))) {
            throw new HttpError(403, "Not a participant of this conference");
        }
        if (sends && "listener".equals(State.str(participant, "participantType"))) {
            throw new HttpError(403, "A listener sends no media");
        }
        return participant;
    }

    private Response video(State state, Request req, boolean start) {
        JsonObject conference = conference(state, req.path("id"));
        JsonObject participant = self(state, req, conference, true);
        if (!req.path("uid").equals(State.str(participant, "participant_id"))) throw new HttpError(403, "Not this participant");
        participant.addProperty("video", start);
        event(state, conference, "ParticipantUpdated", participant);
        JsonObject o = new JsonObject();
        o.add("user_id", participant.get("participant_id"));
        // the server's new offer for the participant's media, which the SDK answers (answer route)
        JsonObject offer = new JsonObject();
        offer.addProperty("type", "offer");
        offer.addProperty("sdp", "v=0\r\ns=-\r\nt=0 0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=ssrc:"
                + Math.abs(State.str(participant, "participant_id").hashCode()) + "\r\n");
        o.add("description", offer);
        o.add("candidates", new JsonArray());
        return Response.json(200, o);
    }

    private Response answer(State state, Request req) {
        self(state, req, conference(state, req.path("conferenceId")), false);
        return Response.json(200, new JsonObject());
    }

    private Response leave(State state, Request req) {
        JsonObject conference = conference(state, req.path("conferenceId"));
        JsonObject participant = self(state, req, conference, false);
        participant.addProperty("status", "LEFT");
        event(state, conference, "ParticipantUpdated", participant);
        // The conference ends when its owner leaves.
        if (State.str(participant, "participant_id").equals(State.str(conference, "ownerId"))) {
            conference.addProperty("live", false);
            event(state, conference, "ConferenceEndedEvent", null);
        }
        return Response.json(200, new JsonObject());
    }

    private static JsonObject summary(JsonObject conference) {
        JsonObject o = new JsonObject();
        o.add("conferenceId", conference.get("conferenceId"));
        o.add("conferenceAlias", conference.get("conferenceAlias"));
        o.addProperty("isLive", State.bool(conference, "live", false));
        o.addProperty("type", "SDK_CONF");
        o.add("participants", conference.get("participants"));
        return o;
    }

    private Response status(State state, Request req) {
        user(state, req);
        return Response.json(200, summary(conference(state, req.path("id"))));
    }

    private Response subscribe(State state, Request req, boolean on) {
        String id = participantId(user(state, req));
        JsonObject conference = conference(state, req.path("id"));
        JsonArray subscribers = conference.has("subscribers") ? conference.getAsJsonArray("subscribers") : new JsonArray();
        conference.add("subscribers", subscribers);
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i).getAsString().equals(id)) subscribers.remove(i--);
        }
        if (!on) return Response.json(200, new JsonObject());
        subscribers.add(id);
        JsonObject o = summary(conference);
        o.addProperty("userId", id);
        return Response.json(200, o);
    }
}
