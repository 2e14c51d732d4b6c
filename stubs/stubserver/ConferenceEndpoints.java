/*
 * Stand-in for the conferencing service's REST server (the routes of the vendored SDK's
 * network/endpoints interfaces, ../shared/survey/api.md 1b): the conference life cycle that a live
 * stream uses: create (an alias names one conference), join (as a broadcaster, a listener or with
 * media both ways), start and stop video, status, subscribe and unsubscribe, leave. A participant
 * is the app user whose conferencing token (api/v1/livestream/generate_calvofen_token, table
 * "conference_tokens") is the request's Bearer token; its id is "participant-<user id>".
 * Tables "conferences" ({"conferenceId", "conferenceAlias", "ownerId", "metadata", "params",
 * "participants": [RestParticipant], "live"}) and "conference_events" ({"seq", "conferenceId",
 * "type", ...}): the events the SDK's socket carries (json/Event.java type names: ParticipantAdded,
 * ParticipantUpdated, ConferenceEnded), read by GET v1/conferences/{id}/events?after=N. There is no
 * media: video start and stop only change the participant's state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.UUID;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class ConferenceEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("POST", "v1/conferences/create", req -> create(state, req));
        server.route("POST", "v1/conferences/{conferenceId}/join", req -> join(state, req));
        server.route("POST", "v1/conferences/{conferenceId}/leave", req -> leave(state, req));
        server.route("GET", "v1/conferences/{id}/status", req -> status(state, req));
        server.route("GET", "v1/conferences/{id}/subscribe", req -> subscribe(state, req, true));
        server.route("DELETE", "v1/conferences/{id}/subscribe", req -> subscribe(state, req, false));
        server.route("GET", "v1/conferences/{id}/video/{uid}/start", req -> video(state, req, true));
        server.route("GET", "v1/conferences/{id}/video/{uid}/stop", req -> video(state, req, false));
        server.route("GET", "v1/conferences/{id}/events", req -> events(state, req));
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
            if (participantId.equals(State.str(p, "participantId"))) return p;
        }
        return null;
    }

    private static void event(State state, JsonObject conference, String type, JsonObject participant) {
        JsonObject e = new JsonObject();
        e.addProperty("seq", state.table("conference_events").size() + 1);
        e.addProperty("type", type);
        e.add("conferenceId", conference.get("conferenceId"));
        e.add("conferenceAlias", conference.get("conferenceAlias"));
        if (participant != null) {
            e.add("participantId", participant.get("participantId"));
            e.add("status", participant.get("status"));
            e.add("participantType", participant.get("participantType"));
            e.add("externalId", participant.get("externalId"));
            e.add("name", participant.get("name"));
            e.add("avatarUrl", participant.get("avatarUrl"));
        }
        state.table("conference_events").add(e);
    }

    private static Response create(State state, Request req) {
        JsonObject user = user(state, req);
        JsonObject body = req.jsonObject();
        String alias = State.str(body, "conferenceAlias");
        JsonObject existing = alias == null ? null : state.find("conferences", "conferenceAlias", alias);
        JsonObject conference = existing;
        if (conference == null) {
            conference = new JsonObject();
            conference.addProperty("conferenceId", UUID.randomUUID().toString());
            conference.addProperty("conferenceAlias", alias == null ? UUID.randomUUID().toString() : alias);
            conference.addProperty("ownerId", participantId(user));
            conference.add("metadata", body.has("metadata") ? body.get("metadata") : new JsonObject());
            conference.add("params", body.has("params") ? body.get("params") : new JsonObject());
            conference.add("participants", new JsonArray());
            conference.addProperty("live", true);
            state.table("conferences").add(conference);
        }
        JsonObject result = new JsonObject();
        result.add("conferenceId", conference.get("conferenceId"));
        result.add("conferenceAlias", conference.get("conferenceAlias"));
        result.addProperty("isNew", existing == null);
        result.addProperty("ownerToken", existing == null ? UUID.randomUUID().toString() : null);
        return Response.json(200, result);
    }

    /** ResumeConference: the conference and its participants as the joiner sees them. */
    private static JsonObject resume(JsonObject conference) {
        JsonObject o = new JsonObject();
        o.add("conferenceId", conference.get("conferenceId"));
        o.add("conferenceAlias", conference.get("conferenceAlias"));
        o.addProperty("conferenceType", "SDK_CONF");
        o.add("participants", conference.get("participants"));
        o.add("metadata", conference.get("metadata"));
        o.addProperty("recordingStatus", "NOT_RECORDING");
        return o;
    }

    private static Response join(State state, Request req) {
        JsonObject user = user(state, req);
        JsonObject conference = conference(state, req.path("conferenceId"));
        if (!State.bool(conference, "live", false)) throw new HttpError(410, "Conference has ended");
        String type = State.str(req.jsonObject(), "participantType");
        String id = participantId(user);
        JsonObject participant = participantOf(conference, id);
        boolean added = participant == null;
        if (added) {
            participant = new JsonObject();
            participant.addProperty("participantId", id);
            participant.add("conferenceId", conference.get("conferenceId"));
            participant.addProperty("externalId", String.valueOf(user.get("id").getAsInt()));
            JsonObject profile = AuthEndpoints.profile(user);
            participant.add("name", profile.get("full_name"));
            participant.add("avatarUrl", profile.get("profile_picture_url"));
            conference.getAsJsonArray("participants").add(participant);
        }
        participant.addProperty("participantType", type == null ? "user" : type.toLowerCase());
        participant.addProperty("status", "CONNECTING");
        event(state, conference, added ? "ParticipantAdded" : "ParticipantUpdated", participant);
        return Response.json(200, resume(conference));
    }

    private static Response video(State state, Request req, boolean start) {
        JsonObject user = user(state, req);
        JsonObject conference = conference(state, req.path("id"));
        JsonObject participant = participantOf(conference, participantId(user));
        if (participant == null || !participantId(user).equals(req.path("uid"))) {
            throw new HttpError(403, "Not a participant of this conference");
        }
        if ("listener".equals(State.str(participant, "participantType"))) {
            throw new HttpError(403, "A listener sends no video");
        }
        participant.addProperty("status", start ? "ON_AIR" : "CONNECTING");
        participant.addProperty("video", start);
        event(state, conference, "ParticipantUpdated", participant);
        JsonObject o = new JsonObject();
        o.add("participantId", participant.get("participantId"));
        o.add("candidates", new JsonArray());
        return Response.json(200, o);
    }

    private static Response leave(State state, Request req) {
        JsonObject user = user(state, req);
        JsonObject conference = conference(state, req.path("conferenceId"));
        JsonObject participant = participantOf(conference, participantId(user));
        if (participant == null) throw new HttpError(403, "Not a participant of this conference");
        participant.addProperty("status", "LEFT");
        event(state, conference, "ParticipantUpdated", participant);
        // The conference ends when its owner leaves.
        if (participantId(user).equals(State.str(conference, "ownerId"))) {
            conference.addProperty("live", false);
            event(state, conference, "ConferenceEnded", null);
        }
        return Response.json(200, new JsonObject());
    }

    private static Response status(State state, Request req) {
        user(state, req);
        JsonObject conference = conference(state, req.path("id"));
        JsonObject o = new JsonObject();
        o.add("conferenceId", conference.get("conferenceId"));
        o.add("conferenceAlias", conference.get("conferenceAlias"));
        o.addProperty("live", State.bool(conference, "live", false));
        o.addProperty("type", "SDK_CONF");
        o.add("participants", conference.get("participants"));
        return Response.json(200, o);
    }

    private static Response subscribe(State state, Request req, boolean on) {
        JsonObject user = user(state, req);
        JsonObject conference = conference(state, req.path("id"));
        JsonArray subscribers = conference.has("subscribers") ? conference.getAsJsonArray("subscribers") : new JsonArray();
        conference.add("subscribers", subscribers);
        String id = participantId(user);
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i).getAsString().equals(id)) subscribers.remove(i--);
        }
        if (on) subscribers.add(id);
        if (!on) return Response.json(200, new JsonObject());
        JsonObject o = new JsonObject();
        o.add("conferenceId", conference.get("conferenceId"));
        o.add("conferenceAlias", conference.get("conferenceAlias"));
        o.addProperty("userId", id);
        o.addProperty("type", "SDK_CONF");
        o.addProperty("live", State.bool(conference, "live", false));
        o.add("participants", conference.get("participants"));
        return Response.json(200, o);
    }

    private static Response events(State state, Request req) {
        user(state, req);
        String id = req.path("id");
        int after = req.queryInt("after", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("conference_events")) {
            JsonObject o = e.getAsJsonObject();
            if (State.integer(o, "seq", 0) > after && id.equals(State.str(o, "conferenceId"))) out.add(o);
        }
        return Response.json(200, out);
    }
}
