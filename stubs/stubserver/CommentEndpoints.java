/*
 * Stand-in for the app's REST server: the comments of posts (part of the feed group; FeedEndpoints
 * registers it). Comments and replies live in State.table("comments") ({"id", "post_id",
 * "user_id", "body", "timestamp" in seconds, "parent_id": 0 for a comment on the post, else the
 * comment it answers}); their likes in State.table("comment_likes") ({"comment_id", "user_id"}).
 * Each is sent as the app's Comment model reads it: its author as "user", its like and reply
 * counts and has_liked of the user who asks. Reports of comments go to api/v1/reports
 * (MessagingEndpoints keeps every report).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class CommentEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/comments/{post_id}", req -> comments(state, req));
        server.route("POST", "api/v1/comments/{post_id}", req -> add(state, req, req.pathInt("post_id"), 0));
        server.route("GET", "api/v1/comments/reply/{comment_id}", req -> replies(state, req));
        server.route("POST", "api/v1/comments/reply/{comment_id}", req -> reply(state, req));
        server.route("PATCH", "api/v1/comments/{comment_id}/like", req -> like(state, req, true));
        server.route("PATCH", "api/v1/comments/{comment_id}/unlike", req -> like(state, req, false));
        server.route("DELETE", "api/v1/comments/{comment_id}", req -> delete(state, req));
    }

    /**
     * The comments on the post (not the replies), newest first: "since" keeps those made at or
     * after that time (seconds), "after" those older than the comment with that id; "count" at most
     * (25 when absent).
     */
    static Response comments(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int postId = req.pathInt("post_id");
        if (state.byId("posts", postId) == null) throw new HttpError(404, "Post not found.");
        long since = number(req.query("since"), Long.MIN_VALUE);
        long after = number(req.query("after"), Long.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonObject c : thread(state, postId, 0, after, (int) number(req.query("count"), 25))) {
            if (c.get("timestamp").getAsLong() >= since) out.add(view(state, me, c));
        }
        return Response.data(out);
    }

    /** The replies to the comment, newest first: "before" keeps those older than that reply; "count" at most (5). */
    static Response replies(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject parent = comment(state, req.pathInt("comment_id"));
        JsonArray out = new JsonArray();
        int postId = State.integer(parent, "post_id", -1);
        for (JsonObject c : thread(state, postId, parent.get("id").getAsInt(), number(req.query("before"), Long.MAX_VALUE),
                (int) number(req.query("count"), 5))) {
            out.add(view(state, me, c));
        }
        return Response.data(out);
    }

    /** A reply to the comment (to a reply's comment when it answers a reply). */
    static Response reply(State state, Request req) {
        JsonObject parent = comment(state, req.pathInt("comment_id"));
        int parentId = State.integer(parent, "parent_id", 0);
        return add(state, req, State.integer(parent, "post_id", -1), parentId != 0 ? parentId : parent.get("id").getAsInt());
    }

    /** Stores the text ({"text"}) as the user's comment on the post (or reply to parentId); answers it. */
    static Response add(State state, Request req, int postId, int parentId) {
        JsonObject me = state.requireUser(req);
        if (state.byId("posts", postId) == null) throw new HttpError(404, "Post not found.");
        String text = State.str(req.jsonObject(), "text");
        if (text == null || text.isBlank()) throw new HttpError(422, "Comment can't be blank.");
        JsonObject c = new JsonObject();
        c.addProperty("post_id", postId);
        c.addProperty("user_id", me.get("id").getAsInt());
        c.addProperty("body", text.trim());
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : state.table("comments")) now = Math.max(now, e.getAsJsonObject().get("timestamp").getAsLong() + 1);
        c.addProperty("timestamp", now);
        c.addProperty("parent_id", parentId);
        state.insert("comments", c);
        return Response.data(view(state, me, c), parentId == 0 ? "Comment posted." : "Reply posted.");
    }

    /** Likes or unlikes the comment for the user who asks. */
    static Response like(State state, Request req, boolean like) {
        int myId = state.requireUser(req).get("id").getAsInt();
        int commentId = comment(state, req.pathInt("comment_id")).get("id").getAsInt();
        JsonObject mine = null;
        for (JsonElement e : state.table("comment_likes")) {
            JsonObject l = e.getAsJsonObject();
            if (State.integer(l, "comment_id", -1) == commentId && State.integer(l, "user_id", -1) == myId) mine = l;
        }
        if (like && mine == null) {
            JsonObject l = new JsonObject();
            l.addProperty("comment_id", commentId);
            l.addProperty("user_id", myId);
            state.insert("comment_likes", l);
        } else if (!like && mine != null) {
            state.remove("comment_likes", mine);
        }
        return answer(like ? "Comment liked." : "Comment unliked.");
    }

    /** Deletes a comment of the user's, or one on the user's post, with its replies. */
    static Response delete(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        JsonObject c = comment(state, req.pathInt("comment_id"));
        JsonObject post = state.byId("posts", State.integer(c, "post_id", -1));
        if (State.integer(c, "user_id", -1) != myId && (post == null || State.integer(post, "user_id", -1) != myId)) {
            throw new HttpError(403, "You can't delete this comment.");
        }
        int id = c.get("id").getAsInt();
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement e : state.table("comments")) {
            if (State.integer(e.getAsJsonObject(), "parent_id", 0) == id) replies.add(e.getAsJsonObject());
        }
        for (JsonObject r : replies) state.remove("comments", r);
        state.remove("comments", c);
        return answer("Comment deleted.");
    }

    /** The newest comments on the post under parentId (0: on the post itself), older than the id below, at most count. */
    static List<JsonObject> thread(State state, int postId, int parentId, long below, int count) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (State.integer(c, "post_id", -1) == postId && State.integer(c, "parent_id", 0) == parentId
                    && c.get("id").getAsLong() < below) rows.add(c);
        }
        rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("id").getAsLong()).reversed());
        return rows.subList(0, Math.min(Math.max(count, 0), rows.size()));
    }

    /** The number of comments on the post itself (replies not counted). */
    static int count(State state, int postId) {
        return thread(state, postId, 0, Long.MAX_VALUE, Integer.MAX_VALUE).size();
    }

    /** The stored comment with its author, counts and the like of the user who asks. */
    static JsonObject view(State state, JsonObject me, JsonObject stored) {
        JsonObject c = stored.deepCopy();
        int id = c.get("id").getAsInt();
        JsonObject author = state.byId("users", State.integer(c, "user_id", -1));
        if (author != null) c.add("user", FeedEndpoints.users(state, List.of(author.get("id").getAsInt())).get(0));
        int likes = 0;
        boolean mine = false;
        for (JsonElement e : state.table("comment_likes")) {
            JsonObject l = e.getAsJsonObject();
            if (State.integer(l, "comment_id", -1) != id) continue;
            likes++;
            if (me != null && State.integer(l, "user_id", -1) == me.get("id").getAsInt()) mine = true;
        }
        c.addProperty("like_count", likes);
        c.addProperty("has_liked", mine);
        c.addProperty("reply_count", thread(state, State.integer(c, "post_id", -1), id, Long.MAX_VALUE, Integer.MAX_VALUE).size());
        if (!c.has("parent_id")) c.addProperty("parent_id", 0);
        return c;
    }

    private static JsonObject comment(State state, int id) {
        JsonObject c = state.byId("comments", id);
        if (c == null) throw new HttpError(404, "Comment not found.");
        return c;
    }

    private static Response answer(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error", false);
        out.addProperty("message", message);
        return Response.json(200, out);
    }

    private static long number(String s, long fallback) {
        if (s == null || s.isBlank()) return fallback;
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }
}
