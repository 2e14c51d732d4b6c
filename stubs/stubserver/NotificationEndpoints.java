/*
 * Stand-in for the app's REST server: the notifications inbox and the push settings of the
 * messaging and notifications part. Notifications live in State.table("notifications")
 * ({"id", "user_id", "category", "type", "timestamp", "message", "marked_message", "picture_url",
 * "action_user_id", "resource", "read_at", "seen_at"}), the topics every user has in
 * State.table("notification_topics") ({"name", "category", "description", "subscribed"}: the
 * default) and each user's choices in State.table("notification_subscriptions")
 * ({"user_id", "name", "subscribed"}). Fields the app's models name only for Gson are sent under
 * both names (snake_case and the property name Moshi reads).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class NotificationEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v2/users/{id}/notifications/feed", req -> feed(state, req));
        server.route("GET", "api/v2/users/{id}/notifications/summary", req -> summary(state, req));
        server.route("PATCH", "api/v2/users/{id}/notifications/seen", req -> seen(state, req));
        server.route("PATCH", "api/v2/users/{id}/notification/{notification_id}/read", req -> read(state, req));
        server.route("GET", "api/v2/users/{id}/notifications/subscriptions", req -> subscriptions(state, req));
        server.route("PUT", "api/v2/users/{id}/notifications/subscriptions", req -> updateSubscriptions(state, req));
        server.route("GET", "api/v1/promotions", req -> promotions(state, req));
    }

    /** The user who asks, who must be the user of the path. */
    static int me(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        if (req.pathInt("id") != me) throw new HttpError(403, "Not allowed.");
        return me;
    }

    /** The promotions on offer (table "promotions", rows as the app's Promotion reads them). */
    static Response promotions(State state, Request req) {
        state.requireUser(req);
        JsonObject out = new JsonObject();
        out.add("data", state.table("promotions").deepCopy());
        out.addProperty("error", false);
        return Response.json(200, out);
    }

    /** The user's notifications, newest first. */
    static List<JsonObject> notificationsOf(State state, int me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (State.integer(n, "user_id", -1) == me) rows.add(n);
        }
        rows.sort((a, b) -> Long.compare(time(b), time(a)));
        return rows;
    }

    static long time(JsonObject n) { return n.has("timestamp") ? n.get("timestamp").getAsLong() : 0; }

    static void both(JsonObject out, JsonObject n, String snake, String camel) {
        if (n.has(snake) && !n.get(snake).isJsonNull()) {
            out.add(snake, n.get(snake));
            out.add(camel, n.get(snake));
        }
    }

    static JsonObject notification(JsonObject n) {
        JsonObject o = new JsonObject();
        o.add("id", n.get("id"));
        for (String f : new String[] {"category", "type", "timestamp", "message", "resource", "extra"}) {
            if (n.has(f)) o.add(f, n.get(f));
        }
        both(o, n, "marked_message", "markedMessage");
        both(o, n, "picture_url", "pictureUrl");
        both(o, n, "action_user_id", "actionUserId");
        both(o, n, "read_at", "readAt");
        both(o, n, "seen_at", "seenAt");
        return o;
    }

    static void counts(JsonObject out, List<JsonObject> rows) {
        int unread = 0, unseen = 0;
        for (JsonObject n : rows) {
            if (!n.has("read_at") || n.get("read_at").isJsonNull()) unread++;
            if (!n.has("seen_at") || n.get("seen_at").isJsonNull()) unseen++;
        }
        out.addProperty("unread_count", unread);
        out.addProperty("unreadCount", unread);
        out.addProperty("unseen_count", unseen);
        out.addProperty("unseenCount", unseen);
        out.addProperty("timestamp", System.currentTimeMillis() / 1000);
    }

    /**
     * A page of the feed, newest first: "cursor" (a timestamp) keeps the notifications older than
     * it, "limit" the page size (20). The answer's cursor is the last one's timestamp while older
     * ones remain.
     */
    static Response feed(State state, Request req) {
        int me = me(state, req);
        List<JsonObject> rows = notificationsOf(state, me);
        String cursor = req.query("cursor");
        int limit = Math.max(1, req.queryInt("limit", 20));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject n : rows) {
            if (cursor != null && !cursor.isEmpty() && time(n) >= Long.parseLong(cursor)) continue;
            page.add(n);
        }
        boolean more = page.size() > limit;
        if (more) page = page.subList(0, limit);
        JsonObject out = new JsonObject();
        counts(out, rows);
        JsonArray list = new JsonArray();
        for (JsonObject n : page) list.add(notification(n));
        out.add("notifications", list);
        out.addProperty("count_limit", limit);
        out.addProperty("countLimit", limit);
        if (more) out.addProperty("cursor", Long.toString(time(page.get(page.size() - 1))));
        return Response.json(200, out);
    }

    /** The unread and unseen counts, with the count of each category under "summary". */
    static Response summary(State state, Request req) {
        List<JsonObject> rows = notificationsOf(state, me(state, req));
        JsonObject out = new JsonObject();
        counts(out, rows);
        Map<String, Integer> perCategory = new LinkedHashMap<>();
        for (JsonObject n : rows) perCategory.merge(State.str(n, "category") == null ? "general" : State.str(n, "category"), 1, Integer::sum);
        JsonObject summary = new JsonObject();
        perCategory.forEach(summary::addProperty);
        out.add("summary", summary);
        return Response.json(200, out);
    }

    /** Marks the user's notifications older than "timestamp" seen; answers how many. */
    static Response seen(State state, Request req) {
        int me = me(state, req);
        long until = req.jsonObject().get("timestamp").getAsLong();
        int count = 0;
        for (JsonObject n : notificationsOf(state, me)) {
            if (time(n) < until && (!n.has("seen_at") || n.get("seen_at").isJsonNull())) {
                n.addProperty("seen_at", until);
                count++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", count);
        return Response.json(200, out);
    }

    static Response read(State state, Request req) {
        int me = me(state, req);
        int id = req.pathInt("notification_id");
        for (JsonObject n : notificationsOf(state, me)) {
            if (n.get("id").getAsInt() != id) continue;
            n.addProperty("read_at", System.currentTimeMillis() / 1000);
            JsonObject out = new JsonObject();
            out.addProperty("error", false);
            out.addProperty("message", "Notification read.");
            return Response.json(200, out);
        }
        throw new HttpError(404, "Notification not found.");
    }

    /** Every topic grouped by category, each with the user's choice (or the topic's default). */
    static JsonObject subscriptionsOf(State state, int me) {
        Map<String, Boolean> chosen = new LinkedHashMap<>();
        boolean digests = false;
        for (JsonElement e : state.table("notification_subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (State.integer(s, "user_id", -1) != me) continue;
            if ("email_digests".equals(State.str(s, "name"))) digests = State.bool(s, "subscribed", false);
            else chosen.put(State.str(s, "name"), State.bool(s, "subscribed", true));
        }
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonElement e : state.table("notification_topics")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject topic = new JsonObject();
            topic.addProperty("name", State.str(t, "name"));
            topic.addProperty("category", State.str(t, "category"));
            topic.addProperty("description", State.str(t, "description"));
            topic.addProperty("subscribed", chosen.getOrDefault(State.str(t, "name"), State.bool(t, "subscribed", true)));
            byCategory.computeIfAbsent(State.str(t, "category"), c -> new JsonArray()).add(topic);
        }
        JsonArray subscriptions = new JsonArray();
        byCategory.forEach((category, topics) -> {
            JsonObject s = new JsonObject();
            s.addProperty("category", category);
            s.add("topics", topics);
            subscriptions.add(s);
        });
        JsonObject out = new JsonObject();
        out.add("subscriptions", subscriptions);
        out.addProperty("email_digests", digests);
        return out;
    }

    static Response subscriptions(State state, Request req) {
        return Response.json(200, subscriptionsOf(state, me(state, req)));
    }

    /** Stores the user's choice for each topic of {"topics": {name: subscribed}} (and "email_digests"). */
    static Response updateSubscriptions(State state, Request req) {
        int me = me(state, req);
        JsonObject body = req.jsonObject();
        Map<String, Boolean> changes = new LinkedHashMap<>();
        if (body.has("topics") && body.get("topics").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("topics").entrySet()) {
                if (state.find("notification_topics", "name", e.getKey()) == null) throw new HttpError(422, "Unknown topic " + e.getKey() + ".");
                changes.put(e.getKey(), e.getValue().getAsBoolean());
            }
        }
        if (body.has("email_digests") && !body.get("email_digests").isJsonNull()) changes.put("email_digests", body.get("email_digests").getAsBoolean());
        for (Map.Entry<String, Boolean> change : changes.entrySet()) {
            JsonObject row = null;
            for (JsonElement e : state.table("notification_subscriptions")) {
                JsonObject s = e.getAsJsonObject();
                if (State.integer(s, "user_id", -1) == me && change.getKey().equals(State.str(s, "name"))) row = s;
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", me);
                row.addProperty("name", change.getKey());
                row = state.insert("notification_subscriptions", row);
            }
            row.addProperty("subscribed", change.getValue());
        }
        return Response.json(200, subscriptionsOf(state, me));
    }
}
