/*
 * Stand-in for the app's REST server: the endpoints of the messaging screens (recent chats, chat,
 * blocking and reporting from them). Messages live in State.table("messages") ({"id", "sender_id",
 * "recipient_id", "text", "picture_url", "is_read", "timestamp", "created_at"}, seeded by the seed
 * file's "messages"; a picture sent as a data URI is kept in table "media"), blocks in
 * State.table("blocks") ({"user_id", "other_id"}), reports in
 * State.table("reports"), push tokens in State.table("device_tokens"). A shared post (a message
 * whose "resource" describes it, stored by ShareEndpoints) is sent with its resource under both names. Each message is sent as the app's Message model reads it; each recent
 * chat (the last message of a conversation, with "sender" and "recipient") as RecentContact.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class MessagingEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/messages/contacted-users", req -> contactedUsers(state, req));
        server.route("POST", "api/v1/messages/create", req -> create(state, req));
        server.route("GET", "api/v1/messages/show/{recipient_id}", req -> show(state, req));
        server.route("POST", "api/v1/messages/mark", req -> mark(state, req));
        server.route("DELETE", "api/v1/conversation/{recipient_id}", req -> deleteConversation(state, req));
        server.route("GET", "api/v1/blocks", req -> blocked(state, req));
        server.route("POST", "api/v1/blocks", req -> block(state, req, true));
        server.route("DELETE", "api/v1/blocks", req -> block(state, req, false));
        server.route("POST", "api/v1/user/report", req -> report(state, req, "user"));
        server.route("POST", "api/v1/reports", req -> report(state, req, "message"));
        server.route("POST", "api/v1/user/{user_id}/device_token", req -> deviceToken(state, req));
    }

    static int id(JsonObject o) { return o.get("id").getAsInt(); }

    /** The messages between the two users, oldest first. */
    static List<JsonObject> conversation(State state, int me, int other) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            int s = State.integer(m, "sender_id", -1), r = State.integer(m, "recipient_id", -1);
            if ((s == me && r == other) || (s == other && r == me)) rows.add(m);
        }
        rows.sort(Comparator.comparingInt(MessagingEndpoints::id));
        return rows;
    }

    static boolean blocks(State state, int user, int other) {
        return AuthEndpoints.related(state, "blocks", user, other);
    }

    static JsonObject baseInfo(State state, int userId) {
        JsonObject u = state.byId("users", userId);
        if (u == null) return null;
        JsonObject p = AuthEndpoints.profile(u);
        JsonObject info = new JsonObject();
        for (String field : new String[] {"id", "username", "full_name", "profile_picture_url", "verified_status", "is_following", "is_friend"}) {
            if (p.has(field)) info.add(field, p.get(field));
        }
        return info;
    }

    static JsonObject message(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(m));
        o.addProperty("is_read", State.bool(m, "is_read", false));
        o.addProperty("created_at", State.str(m, "created_at"));
        o.addProperty("recipient_id", State.integer(m, "recipient_id", 0));
        o.addProperty("sender_id", State.integer(m, "sender_id", 0));
        int s = State.integer(m, "sender_id", 0), r = State.integer(m, "recipient_id", 0);
        o.addProperty("conversation_id", Math.min(s, r) * 100000 + Math.max(s, r));
        o.addProperty("text", State.str(m, "text"));
        o.addProperty("picture_url", State.str(m, "picture_url"));
        if (m.has("resource")) o.add("resource", resourceForApp(m.getAsJsonObject("resource")));
        o.addProperty("timestamp", State.integer(m, "timestamp", 0));
        return o;
    }

    /**
     * The last message of each conversation of the user who asks, newest first: "search" matches
     * the other user's username or full name, "until" keeps conversations older than that
     * timestamp, "limit" the page size. Conversations with users they blocked are left out.
     */
    static Response contactedUsers(State state, Request req) {
        int me = id(state.requireUser(req));
        String search = req.query("search") == null ? "" : req.query("search").toLowerCase();
        int limit = req.queryInt("limit", 20);
        int until = req.queryInt("until", Integer.MAX_VALUE);
        Map<Integer, JsonObject> last = new LinkedHashMap<>();
        for (JsonElement e : state.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            int s = State.integer(m, "sender_id", -1), r = State.integer(m, "recipient_id", -1);
            if (s != me && r != me) continue;
            int other = s == me ? r : s;
            JsonObject prev = last.get(other);
            if (prev == null || id(prev) < id(m)) last.put(other, m);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> entry : last.entrySet()) {
            JsonObject other = baseInfo(state, entry.getKey());
            if (other == null || blocks(state, me, entry.getKey())) continue;
            String name = (State.str(other, "username") + " " + State.str(other, "full_name")).toLowerCase();
            if (!name.contains(search)) continue;
            if (State.integer(entry.getValue(), "timestamp", 0) >= until) continue;
            rows.add(entry.getValue());
        }
        rows.sort(Comparator.comparingInt(MessagingEndpoints::id).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(limit, rows.size()); i++) {
            JsonObject m = rows.get(i);
            JsonObject contact = message(m);
            contact.remove("resource");
            contact.add("sender", baseInfo(state, State.integer(m, "sender_id", 0)));
            contact.add("recipient", baseInfo(state, State.integer(m, "recipient_id", 0)));
            out.add(contact);
        }
        return Response.data(out);
    }

    /** Stores a message {"message": {"recipient_id", "body", "picture"}} from the user who asks. */
    static Response create(State state, Request req) {
        int me = id(state.requireUser(req));
        JsonObject payload = req.jsonObject().has("message") ? req.jsonObject().getAsJsonObject("message") : new JsonObject();
        int recipient = State.integer(payload, "recipient_id", -1);
        if (state.byId("users", recipient) == null) throw new HttpError(404, "User not found.");
        if (blocks(state, recipient, me)) throw new HttpError(403, "You can't message this user.");
        String text = State.str(payload, "body");
        String picture = State.str(payload, "picture");
        if ((text == null || text.isEmpty()) && (picture == null || picture.isEmpty())) throw new HttpError(422, "Message can't be empty.");
        if (picture != null && picture.startsWith("data:") && picture.contains(";base64,")) {
            // A picture sent as a data URI is stored as media (CreateEndpoints serves media/{id}).
            JsonObject stored = new JsonObject();
            stored.addProperty("content_type", picture.substring(5, picture.indexOf(';')));
            stored.addProperty("data", picture.substring(picture.indexOf(',') + 1));
            picture = "http://" + req.header("Host") + "/media/" + state.insert("media", stored).get("id").getAsInt();
        }
        JsonObject m = new JsonObject();
        m.addProperty("sender_id", me);
        m.addProperty("recipient_id", recipient);
        m.addProperty("text", text);
        m.addProperty("picture_url", picture == null || picture.isEmpty() ? null : picture);
        m.addProperty("is_read", false);
        Instant now = Instant.now();
        m.addProperty("timestamp", (int) now.getEpochSecond());
        m.addProperty("created_at", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(now));
        m = state.insert("messages", m);
        JsonArray out = new JsonArray();
        out.add(message(m));
        return Response.data(out);
    }

    /**
     * The conversation with recipient_id: "after" gives the messages newer than that id, "before"
     * the last "limit" messages older than it, neither the latest "limit"; oldest first.
     */
    static Response show(State state, Request req) {
        int me = id(state.requireUser(req));
        List<JsonObject> rows = conversation(state, me, req.pathInt("recipient_id"));
        int after = req.queryInt("after", -1), before = req.queryInt("before", Integer.MAX_VALUE);
        int limit = req.queryInt("limit", Integer.MAX_VALUE);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject m : rows) if (id(m) > after && id(m) < before) page.add(m);
        if (after < 0 && page.size() > limit) page = page.subList(page.size() - limit, page.size());
        JsonArray out = new JsonArray();
        for (JsonObject m : page) out.add(message(m));
        return Response.data(out);
    }

    /** Marks the messages from sender_id to the user who asks as read; answers them. */
    static Response mark(State state, Request req) {
        int me = id(state.requireUser(req));
        int sender = State.integer(req.jsonObject(), "sender_id", -1);
        JsonArray out = new JsonArray();
        for (JsonObject m : conversation(state, me, sender)) {
            if (State.integer(m, "recipient_id", -1) != me) continue;
            m.addProperty("is_read", true);
            out.add(message(m));
        }
        return Response.data(out);
    }

    static Response deleteConversation(State state, Request req) {
        int me = id(state.requireUser(req));
        for (JsonObject m : conversation(state, me, req.pathInt("recipient_id"))) state.remove("messages", m);
        JsonObject r = new JsonObject();
        r.addProperty("error", false);
        r.addProperty("message", "Conversation deleted.");
        return Response.data(r);
    }

    static Response blocked(State state, Request req) {
        int me = id(state.requireUser(req));
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (State.integer(b, "user_id", -1) != me) continue;
            JsonObject info = baseInfo(state, State.integer(b, "other_id", -1));
            if (info == null) continue;
            JsonObject row = new JsonObject();
            row.add("user", info);
            out.add(row);
        }
        return Response.data(out);
    }

    static Response block(State state, Request req, boolean block) {
        int me = id(state.requireUser(req));
        int other = State.integer(req.jsonObject(), "user_id", -1);
        if (state.byId("users", other) == null) throw new HttpError(404, "User not found.");
        for (JsonElement e : state.table("blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (State.integer(b, "user_id", -1) == me && State.integer(b, "other_id", -1) == other) {
                if (block) return Response.ok("User blocked.");
                state.remove("blocks", b);
                return Response.ok("User unblocked.");
            }
        }
        if (!block) throw new HttpError(404, "User is not blocked.");
        JsonObject b = new JsonObject();
        b.addProperty("user_id", me);
        b.addProperty("other_id", other);
        state.insert("blocks", b);
        return Response.ok("User blocked.");
    }

    /** Stores the push token of the user's device ({"device_type", "device_token"}) in "device_tokens". */
    static Response deviceToken(State state, Request req) {
        int me = id(state.requireUser(req));
        if (req.pathInt("user_id") != me) throw new HttpError(403, "Not allowed.");
        JsonObject t = new JsonObject();
        t.addProperty("user_id", me);
        t.addProperty("device_type", State.str(req.jsonObject(), "device_type"));
        t.addProperty("device_token", State.str(req.jsonObject(), "device_token"));
        state.insert("device_tokens", t);
        return Response.ok("Device token updated.");
    }

    static Response report(State state, Request req, String kind) {
        int me = id(state.requireUser(req));
        JsonObject r = req.jsonObject().deepCopy();
        r.addProperty("kind", kind);
        r.addProperty("reporter_id", me);
        state.insert("reports", r);
        JsonObject answer = new JsonObject();
        answer.addProperty("error", false);
        answer.addProperty("message", "Report sent.");
        return Response.data(answer, "Report sent.");
    }

    /**
     * The resource under both its names: the server's and the property names of the app's
     * MessageResource (whose field-targeted @Json names its Kotlin adapter does not read).
     */
    static JsonObject resourceForApp(JsonObject r) {
        JsonObject o = r.deepCopy();
        String[][] names = {{"resource_type", "typeString"}, {"resource_id", "resourceId"}, {"resource_images_url", "imagesUrl"},
                {"resource_title", "resourceTitle"}, {"icon_url", "iconUrl"}, {"verified_status", "verifiedStatus"}};
        for (String[] n : names) if (r.has(n[0])) o.add(n[1], r.get(n[0]));
        return o;
    }
}
