/*
 * Stand-in for the app's REST server: sharing posts (part of the feed group; FeedEndpoints
 * registers it). A share to the feed is a post of the sharing user in State.table("posts") with
 * "shared_id" (the shared post) and "is_share": true; unsharing removes it. A share in a message
 * is a message in State.table("messages") (MessagingEndpoints shows it) carrying the post as its
 * "resource". A share to a community is kept in State.table("group_shares") ({"group_id",
 * "user_id"}) and shows in the user's feed as a post with "shareable_type" "Group". Also the people the user can send a post to, and a post's slug.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class ShareEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("PUT", "api/v1/posts/{post_id}/share", req -> share(state, req));
        server.route("PUT", "api/v1/posts/{post_id}/unshare", req -> unshare(state, req));
        server.route("GET", "api/v3/posts/{post_id}/slug", req -> slug(state, req));
        server.route("GET", "api/v1/users/ten_recent_friends", req -> recentFriends(state, req));
        server.route("GET", "api/v1/users/message_users", req -> messageUsers(state, req));
        server.route("POST", "api/v1/messaging_resources", req -> sendOne(state, req));
        server.route("POST", "api/v1/messaging_resources/list", req -> sendList(state, req));
        server.route("POST", "api/v1/share/group/{group_id}", req -> shareToGroup(state, req));
    }

    /** Shares the post (the original of a share) into the user's feed, once. */
    static Response share(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int myId = me.get("id").getAsInt();
        JsonObject post = original(state, req.pathInt("post_id"));
        int postId = post.get("id").getAsInt();
        if (State.integer(post, "user_id", -1) == myId) throw new HttpError(422, "You can't share your own post.");
        if (shareOf(state, myId, postId) != null) throw new HttpError(422, "You already shared this post.");
        JsonObject p = new JsonObject();
        p.addProperty("user_id", myId);
        p.addProperty("content", State.str(post, "content"));
        p.addProperty("privacy", State.integer(post, "privacy", 0));
        p.addProperty("shared_id", postId);
        p.addProperty("is_share", true);
        p.addProperty("original_user_id", State.integer(post, "user_id", -1));
        for (String field : new String[] {"picture_url", "stream_url"}) if (post.has(field)) p.add(field, post.get(field));
        state.insert("posts", p);
        return Response.data(result(state, postId, "Post shared."));
    }

    /** Takes back the user's share: of the post, or the share post itself. */
    static Response unshare(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        JsonObject post = state.byId("posts", req.pathInt("post_id"));
        if (post == null) throw new HttpError(404, "Post not found.");
        JsonObject share = State.integer(post, "shared_id", -1) != -1 && State.integer(post, "user_id", -1) == myId
                ? post : shareOf(state, myId, post.get("id").getAsInt());
        if (share == null) throw new HttpError(422, "You haven't shared this post.");
        int postId = State.integer(share, "shared_id", -1);
        state.remove("posts", share);
        return Response.data(result(state, postId, "Post unshared."));
    }

    /** The post's slug: its post_slug, else "post-<id>". */
    static Response slug(State state, Request req) {
        state.requireUser(req);
        JsonObject post = state.byId("posts", req.pathInt("post_id"));
        if (post == null) throw new HttpError(404, "Post not found.");
        JsonObject out = new JsonObject();
        String slug = State.str(post, "post_slug");
        out.addProperty("slug", slug != null ? slug : "post-" + post.get("id").getAsInt());
        return Response.json(200, out);
    }

    /** Up to ten users the user follows, as a bare list of UserBaseInfo. */
    static Response recentFriends(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : state.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (State.integer(f, "user_id", -1) == myId && ids.size() < 10) ids.add(State.integer(f, "other_id", -1));
        }
        return Response.json(200, FeedEndpoints.users(state, ids));
    }

    /** The other users whose username or full name holds "search", twenty a page ("page" from 1): {"users": [...]}. */
    static Response messageUsers(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        String search = req.query("search") == null ? "" : req.query("search").trim().toLowerCase();
        int page = Math.max(1, req.queryInt("page", 1));
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : state.table("users")) {
            JsonObject u = e.getAsJsonObject();
            int id = u.get("id").getAsInt();
            String name = (State.str(u, "username") + " " + State.str(u, "first_name") + " " + State.str(u, "last_name")).toLowerCase();
            if (id != myId && name.contains(search)) ids.add(id);
        }
        JsonObject out = new JsonObject();
        out.add("users", FeedEndpoints.users(state, ids.subList(Math.min((page - 1) * 20, ids.size()), Math.min(page * 20, ids.size()))));
        return Response.json(200, out);
    }

    /** Sends the resource to one recipient ({"resourceable_type", "resourceable_id", "recipient_id"}). */
    static Response sendOne(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        JsonObject body = req.jsonObject();
        JsonObject answer = send(state, myId, State.integer(body, "recipient_id", -1),
                State.str(body, "resourceable_type"), State.integer(body, "resourceable_id", -1), null);
        return Response.json(200, answer);
    }

    /** Sends the resource to each of "recipient_ids" with the "body"; answers each recipient's outcome by id. */
    static Response sendList(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        JsonObject body = req.jsonObject();
        JsonObject out = new JsonObject();
        if (body.has("recipient_ids")) {
            for (JsonElement r : body.getAsJsonArray("recipient_ids")) {
                out.add(String.valueOf(r.getAsInt()), send(state, myId, r.getAsInt(),
                        State.str(body, "resourceable_type"), State.integer(body, "resourceable_id", -1), State.str(body, "body")));
            }
        }
        return Response.json(200, out);
    }

    /** Shares the community into the user's feed (kept in group_shares). */
    static Response shareToGroup(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        int groupId = req.pathInt("group_id");
        if (state.byId("groups", groupId) == null) throw new HttpError(404, "Community not found.");
        JsonObject s = new JsonObject();
        s.addProperty("group_id", groupId);
        s.addProperty("user_id", myId);
        state.insert("group_shares", s);
        // In the user's feed the share is a post of the community (title, picture, shareable_id).
        JsonObject group = state.byId("groups", groupId);
        JsonObject p = new JsonObject();
        p.addProperty("user_id", myId);
        p.addProperty("title", State.str(group, "name"));
        p.addProperty("content", State.str(group, "description"));
        if (group.has("picture_url")) p.add("picture_url", group.get("picture_url"));
        p.addProperty("shareable_type", "Group");
        p.addProperty("shareable_id", groupId);
        state.insert("posts", p);
        JsonObject out = new JsonObject();
        out.addProperty("error", false);
        out.addProperty("message", "Community shared.");
        return Response.json(200, out);
    }

    /** Stores a message from the user to the recipient carrying the resource; answers {"error", "message"}. */
    static JsonObject send(State state, int myId, int recipientId, String type, int resourceId, String text) {
        JsonObject answer = new JsonObject();
        if (state.byId("users", recipientId) == null) {
            answer.addProperty("error", true);
            answer.addProperty("message", "User not found.");
            return answer;
        }
        JsonObject resource = new JsonObject();
        resource.addProperty("resource_type", type);
        resource.addProperty("resource_id", resourceId);
        JsonObject post = "Post".equals(type) ? state.byId("posts", resourceId) : null;
        if (post != null) resource.addProperty("resource_title", State.str(post, "content"));
        JsonObject m = new JsonObject();
        m.addProperty("sender_id", myId);
        m.addProperty("recipient_id", recipientId);
        m.addProperty("text", text == null ? "" : text);
        m.addProperty("is_read", false);
        m.add("resource", resource);
        Instant now = Instant.now();
        m.addProperty("timestamp", (int) now.getEpochSecond());
        m.addProperty("created_at", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(now));
        state.insert("messages", m);
        answer.addProperty("error", false);
        answer.addProperty("message", "Sent.");
        return answer;
    }

    /** The post, or the post it shares. */
    static JsonObject original(State state, int id) {
        JsonObject post = state.byId("posts", id);
        if (post == null) throw new HttpError(404, "Post not found.");
        int shared = State.integer(post, "shared_id", -1);
        JsonObject original = shared == -1 ? null : state.byId("posts", shared);
        return original != null ? original : post;
    }

    /** The user's share post of the post, or null. */
    static JsonObject shareOf(State state, int userId, int postId) {
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (State.integer(p, "user_id", -1) == userId && State.integer(p, "shared_id", -1) == postId) return p;
        }
        return null;
    }

    /** The share counts of the post: {"post_id", "share_count", "share_list" (usernames), "message"}. */
    static JsonObject result(State state, int postId, String message) {
        JsonArray names = new JsonArray();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (State.integer(p, "shared_id", -1) != postId) continue;
            JsonObject u = state.byId("users", State.integer(p, "user_id", -1));
            if (u != null) names.add(State.str(u, "username"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("post_id", postId);
        out.addProperty("share_count", names.size());
        out.add("share_list", names);
        out.addProperty("message", message);
        return out;
    }
}
