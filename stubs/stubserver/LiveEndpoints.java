/*
 * Stand-in for the app's REST server and for the live chat service: the endpoints of the live
 * screens. LiveStreamApi: start, end and terminate a stream, who is live and whether a user is live
 * (table "live_streams": {"user_id", "stream_id", "broadcasting"}), the conferencing token, and poll
 * answers (table "poll_answers": {"game_id", "user_id", "question_id", "answer_id"}); the conferencing
 * token is kept in "conference_tokens" for ConferenceEndpoints. SettingsApi's
 * chat token (table "chat_tokens": {"username", "token"}).
 *
 * The chat channel (the chat client's service, reached by the chat client stand-in under "chat/"):
 * connect with a chat token, watch a channel, send and delete messages, ban, mute and flag users,
 * and read a channel's events after a sequence number. Tables "chat_users" (the chat users as
 * they connected), "chat_channels" ({"cid", "type", "id", "watchers", "banned", "muted"}),
 * "chat_messages" and "chat_events" ({"seq", "cid", "type", "user", "message", "watcher_count"}).
 * The chat user is named by the request header X-Chat-User.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.UUID;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * Registers the live-stream and chat routes on the StubServer, and each route hands the shared
 * State and the request to a static handler. The REST handlers first call state.requireUser, and
 * rows in "live_streams" are keyed by user_id and reused: start creates a row or overwrites it,
 * end and terminate set broadcasting to false, and is_live and who_is_live build their answers
 * from those rows. Chat calls only work after chat/connect, which checks the token that
 * generate_chat_token stored under the same username, because chatUser looks up the X-Chat-User
 * header in "chat_users". Channels are created the first time any route touches their "type:id".
 * Watching, sending, deleting and banning append events numbered from the event table's size, and
 * a client polls these with the last_event value that watch returns.
 */
public final class LiveEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("POST", "api/v1/livestream/start", req -> start(state, req));
        server.route("GET", "api/v1/livestream/{user_id}/is_live", req -> isLive(state, req));
        server.route("PUT", "api/v1/livestream/end_stream", req -> end(state, req));
        server.route("DELETE", "api/v1/livestream/terminate/{conference_id}", req -> terminate(state, req));
        server.route("GET", "api/v1/livestream/generate_calvofen_token", req -> conferenceToken(state, req));
        server.route("GET", "api/v1/livestream/who_is_live", req -> whoIsLive(state, req));
        // the go-live screen's speed test downloads this (SpeedTester: a picture of about 4 MB)
        server.route("GET", "speedtest", req -> new Response(200, "image/jpeg", new byte[4 << 20]));
        server.route("GET", "api/v1/livestream/generate_chat_token", req -> chatToken(state, req));
        server.route("POST", "api/v3/games/{survey_id}/user_answers", req -> pollAnswers(state, req));

        server.route("POST", "chat/connect", req -> chatConnect(state, req));
        server.route("POST", "chat/channels/{type}/{id}/watch", req -> watch(state, req));
        server.route("POST", "chat/channels/{type}/{id}/stop_watching", req -> stopWatching(state, req));
        server.route("POST", "chat/channels/{type}/{id}/message", req -> sendMessage(state, req));
        server.route("GET", "chat/channels/{type}/{id}/events", req -> events(state, req));
        server.route("POST", "chat/channels/{type}/{id}/ban", req -> moderate(state, req, "banned"));
        server.route("POST", "chat/channels/{type}/{id}/mute", req -> moderate(state, req, "muted"));
        server.route("DELETE", "chat/messages/{message_id}", req -> deleteMessage(state, req));
        server.route("POST", "chat/flag", req -> flag(state, req));
    }

    // ---------------------------------------------------------------- live streams

    private static JsonObject streamOf(State state, int userId) {
        for (JsonElement e : state.table("live_streams")) {
            JsonObject o = e.getAsJsonObject();
            if (State.integer(o, "user_id", -1) == userId) return o;
        }
        return null;
    }

    private static Response start(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        int userId = State.integer(body, "user_id", -1);
        String streamId = State.str(body, "stream_id");
        if (userId != me.get("id").getAsInt()) throw new HttpError(403, "You can only start your own stream.");
        if (streamId == null || streamId.isEmpty()) throw new HttpError(422, "stream_id is required");
        JsonObject stream = streamOf(state, userId);
        if (stream == null) {
            stream = new JsonObject();
            stream.addProperty("user_id", userId);
            state.insert("live_streams", stream);
        }
        stream.addProperty("stream_id", streamId);
        stream.addProperty("broadcasting", true);
        stream.addProperty("started_at", Instant.now().toString());
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        return Response.json(200, ok);
    }

    /** LiveStreamingOnlineCheckResponse of a user. */
    private static JsonObject onlineCheck(State state, JsonObject user) {
        JsonObject stream = streamOf(state, user.get("id").getAsInt());
        boolean broadcasting = stream != null && State.bool(stream, "broadcasting", false);
        JsonObject o = new JsonObject();
        o.addProperty("broadcasting", broadcasting);
        o.addProperty("stream_name", broadcasting ? State.str(stream, "stream_id") : null);
        JsonObject profile = AuthEndpoints.profile(user);
        JsonObject u = new JsonObject();
        u.addProperty("id", profile.get("id").getAsInt());
        u.add("username", profile.get("username"));
        u.add("full_name", profile.get("full_name"));
        String picture = State.str(profile, "profile_picture_url");
        u.addProperty("profile_picture_url", picture == null ? "" : picture);
        u.add("verified", profile.get("verified_status"));
        o.add("user", u);
        return o;
    }

    private static Response isLive(State state, Request req) {
        state.requireUser(req);
        JsonObject user = state.byId("users", req.pathInt("user_id"));
        if (user == null) throw new HttpError(404, "User not found");
        return Response.data(onlineCheck(state, user));
    }

    private static Response whoIsLive(State state, Request req) {
        state.requireUser(req);
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("live_streams")) {
            JsonObject stream = e.getAsJsonObject();
            if (!State.bool(stream, "broadcasting", false)) continue;
            JsonObject user = state.byId("users", State.integer(stream, "user_id", -1));
            if (user != null) out.add(onlineCheck(state, user));
        }
        return Response.data(out);
    }

    private static Response end(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int userId = State.integer(req.jsonObject(), "user_id", me.get("id").getAsInt());
        if (userId != me.get("id").getAsInt()) throw new HttpError(403, "You can only end your own stream.");
        JsonObject stream = streamOf(state, userId);
        if (stream != null) stream.addProperty("broadcasting", false);
        return Response.ok("Stream ended");
    }

    private static Response terminate(State state, Request req) {
        JsonObject me = state.requireUser(req);
        String conferenceId = req.path("conference_id");
        for (JsonElement e : state.table("live_streams")) {
            JsonObject stream = e.getAsJsonObject();
            if (conferenceId.equals(State.str(stream, "stream_id"))) {
                if (State.integer(stream, "user_id", -1) != me.get("id").getAsInt()) {
                    throw new HttpError(403, "You can only terminate your own stream.");
                }
                stream.addProperty("broadcasting", false);
            }
        }
        return Response.ok("Stream terminated");
    }

    private static Response conferenceToken(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        String access = "conf-" + me.get("id").getAsInt() + "-" + UUID.randomUUID();
        JsonObject row = new JsonObject();
        row.addProperty("access_token", access);
        row.addProperty("user_id", me.get("id").getAsInt());
        state.insert("conference_tokens", row);
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", "conf-refresh-" + UUID.randomUUID());
        o.addProperty("expires_in", 3600);
        return Response.data(o);
    }

    private static Response pollAnswers(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int gameId = req.pathInt("survey_id");
        JsonElement answers = req.jsonObject().get("user_answers");
        if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().size() == 0) {
            throw new HttpError(422, "user_answers is required");
        }
        JsonArray stored = new JsonArray();
        for (JsonElement e : answers.getAsJsonArray()) {
            JsonObject answer = e.getAsJsonObject().getAsJsonObject("user_answer");
            if (answer == null) throw new HttpError(422, "user_answer is required");
            JsonObject row = new JsonObject();
            row.addProperty("game_id", gameId);
            row.addProperty("user_id", me.get("id").getAsInt());
            row.addProperty("question_id", State.integer(answer, "question_id", -1));
            row.addProperty("answer_id", State.integer(answer, "answer_id", -1));
            stored.add(state.insert("poll_answers", row));
        }
        return Response.data(stored);
    }

    // ---------------------------------------------------------------- chat

    private static Response chatToken(State state, Request req) {
        state.requireUser(req);
        String username = req.query("username");
        if (username == null || username.isEmpty()) throw new HttpError(422, "username is required");
        JsonObject row = state.find("chat_tokens", "username", username);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("username", username);
            row.addProperty("token", "chat-" + UUID.randomUUID());
            state.insert("chat_tokens", row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", State.str(row, "token"));
        return Response.data(o);
    }

    private static JsonObject chatUser(State state, Request req) {
        String id = req.header("X-Chat-User");
        JsonObject user = id == null ? null : state.find("chat_users", "id", id);
        if (user == null) throw new HttpError(401, "Not connected to chat");
        return user;
    }

    private static Response chatConnect(State state, Request req) {
        JsonObject body = req.jsonObject();
        JsonObject user = body.getAsJsonObject("user");
        String token = State.str(body, "token");
        String id = user == null ? null : State.str(user, "id");
        JsonObject issued = id == null ? null : state.find("chat_tokens", "username", id);
        if (issued == null || token == null || !token.equals(State.str(issued, "token"))) {
            throw new HttpError(401, "Invalid chat token");
        }
        JsonObject stored = state.find("chat_users", "id", id);
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("id", id);
            stored.addProperty("role", "user");
            stored.addProperty("banned", false);
            state.table("chat_users").add(stored);
        }
        stored.add("name", user.get("name"));
        stored.add("extraData", user.get("extraData"));
        JsonObject o = new JsonObject();
        o.add("user", stored);
        return Response.json(200, o);
    }

    private static JsonObject channel(State state, Request req) {
        String cid = req.path("type") + ":" + req.path("id");
        JsonObject channel = state.find("chat_channels", "cid", cid);
        if (channel == null) {
            channel = new JsonObject();
            channel.addProperty("cid", cid);
            channel.addProperty("type", req.path("type"));
            channel.addProperty("id", req.path("id"));
            channel.add("watchers", new JsonArray());
            channel.add("banned", new JsonArray());
            channel.add("muted", new JsonArray());
            state.table("chat_channels").add(channel);
        }
        return channel;
    }

    private static boolean listed(JsonObject channel, String list, String userId) {
        for (JsonElement e : channel.getAsJsonArray(list)) if (e.getAsString().equals(userId)) return true;
        return false;
    }

    private static int lastSeq(State state) {
        return state.table("chat_events").size();
    }

    private static void event(State state, JsonObject channel, String type, JsonObject user, JsonObject message) {
        JsonObject e = new JsonObject();
        e.addProperty("seq", lastSeq(state) + 1);
        e.addProperty("cid", State.str(channel, "cid"));
        e.addProperty("type", type);
        e.add("user", user);
        if (message != null) e.add("message", message);
        e.addProperty("watcher_count", channel.getAsJsonArray("watchers").size());
        state.table("chat_events").add(e);
    }

    private static JsonArray messagesOf(State state, String cid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("chat_messages")) {
            JsonObject m = e.getAsJsonObject();
            if (cid.equals(State.str(m, "cid")) && !m.has("deletedAt")) out.add(m);
        }
        return out;
    }

    private static Response watch(State state, Request req) {
        JsonObject user = chatUser(state, req);
        JsonObject channel = channel(state, req);
        String userId = State.str(user, "id");
        if (listed(channel, "banned", userId)) throw new HttpError(403, "You are banned from this channel");
        int last = lastSeq(state);
        if (!listed(channel, "watchers", userId)) {
            channel.getAsJsonArray("watchers").add(userId);
            event(state, channel, "user.watching.start", user, null);
        }
        JsonObject c = new JsonObject();
        c.add("type", channel.get("type"));
        c.add("id", channel.get("id"));
        c.addProperty("watcher_count", channel.getAsJsonArray("watchers").size());
        c.add("messages", messagesOf(state, State.str(channel, "cid")));
        JsonObject o = new JsonObject();
        o.add("channel", c);
        o.addProperty("last_event", last);
        return Response.json(200, o);
    }

    private static Response stopWatching(State state, Request req) {
        JsonObject user = chatUser(state, req);
        JsonObject channel = channel(state, req);
        JsonArray watchers = channel.getAsJsonArray("watchers");
        for (int i = 0; i < watchers.size(); i++) {
            if (watchers.get(i).getAsString().equals(State.str(user, "id"))) {
                watchers.remove(i);
                event(state, channel, "user.watching.stop", user, null);
                break;
            }
        }
        return Response.json(200, new JsonObject());
    }

    private static Response sendMessage(State state, Request req) {
        JsonObject user = chatUser(state, req);
        JsonObject channel = channel(state, req);
        String userId = State.str(user, "id");
        if (listed(channel, "banned", userId)) throw new HttpError(403, "You are banned from this channel");
        JsonObject body = req.jsonObject().getAsJsonObject("message");
        String text = body == null ? null : State.str(body, "text");
        if (text == null || text.trim().isEmpty()) throw new HttpError(422, "text is required");
        JsonObject message = new JsonObject();
        message.addProperty("id", UUID.randomUUID().toString());
        message.addProperty("cid", State.str(channel, "cid"));
        message.addProperty("text", text);
        message.add("user", user);
        message.addProperty("createdAt", Instant.now().toString());
        JsonElement extra = body.get("extra_data");
        message.add("extraData", extra != null && extra.isJsonObject() ? extra : new JsonObject());
        state.table("chat_messages").add(message);
        // Muted users' messages are kept but not delivered to the channel.
        if (!listed(channel, "muted", userId)) event(state, channel, "message.new", user, message);
        JsonObject o = new JsonObject();
        o.add("message", message);
        return Response.json(200, o);
    }

    private static Response events(State state, Request req) {
        chatUser(state, req);
        JsonObject channel = channel(state, req);
        int after = req.queryInt("after", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("chat_events")) {
            JsonObject o = e.getAsJsonObject();
            if (State.integer(o, "seq", 0) > after && State.str(channel, "cid").equals(State.str(o, "cid"))) out.add(o);
        }
        return Response.json(200, out);
    }

    private static Response moderate(State state, Request req, String list) {
        JsonObject user = chatUser(state, req);
        JsonObject channel = channel(state, req);
        String target = State.str(req.jsonObject(), "user_id");
        if (target == null) throw new HttpError(422, "user_id is required");
        if ("banned".equals(list) && !"admin".equals(State.str(user, "role")) && !"sheriff".equals(State.str(user, "role"))
                && !channelOwner(state, channel, user)) {
            throw new HttpError(403, "Only moderators may ban users");
        }
        if (!listed(channel, list, target)) channel.getAsJsonArray(list).add(target);
        if ("banned".equals(list)) {
            JsonObject banned = state.find("chat_users", "id", target);
            if (banned != null) event(state, channel, "member.removed", banned, null);
        }
        return Response.json(200, new JsonObject());
    }

    /** The streamer of a livestream channel (its id is the stream's id) moderates it. */
    private static boolean channelOwner(State state, JsonObject channel, JsonObject chatUser) {
        JsonElement extra = chatUser.get("extraData");
        int userId = extra != null && extra.isJsonObject() ? State.integer(extra.getAsJsonObject(), "userId", -1) : -1;
        JsonObject stream = streamOf(state, userId);
        return stream != null && State.str(channel, "id").equals(State.str(stream, "stream_id"));
    }

    private static Response deleteMessage(State state, Request req) {
        JsonObject user = chatUser(state, req);
        JsonObject message = state.find("chat_messages", "id", req.path("message_id"));
        if (message == null) throw new HttpError(404, "Message not found");
        JsonObject author = message.getAsJsonObject("user");
        if (!State.str(author, "id").equals(State.str(user, "id"))) throw new HttpError(403, "Not your message");
        message.addProperty("deletedAt", Instant.now().toString());
        JsonObject channel = state.find("chat_channels", "cid", State.str(message, "cid"));
        if (channel != null) event(state, channel, "message.deleted", user, message);
        JsonObject o = new JsonObject();
        o.add("message", message);
        return Response.json(200, o);
    }

    private static Response flag(State state, Request req) {
        JsonObject user = chatUser(state, req);
        String target = State.str(req.jsonObject(), "user_id");
        if (target == null) throw new HttpError(422, "user_id is required");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", target);
        row.addProperty("flagged_by", State.str(user, "id"));
        state.insert("chat_flags", row);
        return Response.json(200, new JsonObject());
    }
}
