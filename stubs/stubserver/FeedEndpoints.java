/*
 * Stand-in for the app's REST server: the endpoints of the feeds (main feed, single post, likes,
 * supports and a post's supporters in State.table("supports") {"post_id", "user_id"}).
 * The posts live in State.table("posts") (seeded by the seed file's "posts"), the likes in
 * State.table("likes") ({"post_id", "user_id"}), who follows whom in State.table("follows").
 * Each post is sent as the app's Post model reads it: the stored fields, its author as "user",
 * its newest comments (CommentEndpoints) and the counts and has_liked of the user who asks.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class FeedEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        mediaServer = server;
        server.route("GET", "api/v2/posts/feed", req -> feed(state, req));
        server.route("GET", "api/v1/posts/post/{post_id}", req -> Response.data(post(state, state.userFor(req), req.pathInt("post_id"))));
        server.route("GET", "api/v3/posts/show_by_slug", req -> bySlug(state, req));
        server.route("GET", "api/v1/posts/like-list", req -> likeList(state, req));
        server.route("GET", "api/v1/posts/hashtag", req -> hashtag(state, req));
        server.route("GET", "api/v1/posts/discovery", req -> discovery(state, req));
        server.route("GET", "api/v1/posts/list/{user_id}", req -> userPosts(state, req));
        server.route("GET", "api/v2/posts/{post_id}/share_list", req -> shareList(state, req));
        server.route("GET", "api/v2/posts/{post_id}/support_list", req -> supportList(state, req));
        server.route("POST", "api/v2/posts/{post_id}/support", req -> support(state, req));
        server.route("PATCH", "api/v2/posts/{post_id}", req -> edit(state, req));
        server.route("PUT", "api/v1/posts/{post_id}/like", req -> like(state, req, true));
        server.route("PUT", "api/v1/posts/{post_id}/unlike", req -> like(state, req, false));
        server.route("POST", "api/v1/posts/report", req -> report(state, req));
        server.route("DELETE", "api/v1/posts/{post_id}", req -> delete(state, req));
        // A picture that the app uploaded (CreateEndpoints) is named by its number.
        server.route("GET", "media/{name}", req -> req.path("name").matches("\\d+")
            ? CreateEndpoints.media(state, req.pathInt("name")) : media(req.path("name")));
        new CommentEndpoints().register(server, state);
        new ShareEndpoints().register(server, state);
    }

    /**
     * The discovery feed: the public posts (privacy 0) of other users, most liked first (newest
     * first among equals), DISCOVERY_PAGE a page; "page_key[popular]" is the 1-based page (absent:
     * the first); next_page.popular is the next page, or null after the last.
     */
    static Response discovery(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int myId = me.get("id").getAsInt();
        int page = (int) Math.max(1, parseLong(req.query("page_key[popular]"), 1));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (State.integer(p, "privacy", 0) == 0 && State.integer(p, "user_id", -1) != myId) rows.add(p);
        }
        rows.sort(Comparator.comparingInt((JsonObject p) -> likes(state, p.get("id").getAsInt()).size())
            .thenComparingLong(p -> p.get("id").getAsLong()).reversed());
        JsonArray posts = new JsonArray();
        int from = (page - 1) * DISCOVERY_PAGE;
        for (int i = from; i < Math.min(from + DISCOVERY_PAGE, rows.size()); i++) posts.add(view(state, me, rows.get(i)));
        JsonObject next = new JsonObject();
        next.add("curated", null);
        if (from + DISCOVERY_PAGE < rows.size()) next.addProperty("popular", page + 1); else next.add("popular", null);
        JsonObject out = new JsonObject();
        out.add("data", posts);
        out.add("next_page", next);
        return Response.json(200, out);
    }

    static final int DISCOVERY_PAGE = 10;

    /**
     * A user's posts (the profile's grid and the user's fullscreen feeds), newest first: those
     * with an id below "before" (absent: from the newest), "count" of them (10); others see only
     * the public ones. Sent as {"posts": [...]} in the data envelope.
     */
    static Response userPosts(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int userId = req.pathInt("user_id");
        boolean own = me.get("id").getAsInt() == userId;
        long before = parseLong(req.query("before"), Long.MAX_VALUE);
        int count = (int) parseLong(req.query("count"), 10);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (State.integer(p, "user_id", -1) == userId && p.get("id").getAsLong() < before
                && (own || State.integer(p, "privacy", 0) == 0)) rows.add(p);
        }
        rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("id").getAsLong()).reversed());
        JsonArray posts = new JsonArray();
        for (int i = 0; i < Math.min(count, rows.size()); i++) posts.add(view(state, me, rows.get(i)));
        JsonObject out = new JsonObject();
        out.add("posts", posts);
        return Response.data(out);
    }

    /** The server whose /media/ serves the videos of the posts (it stands in for the video CDN too). */
    static StubServer mediaServer;

    /**
     * A picture or video of the posts: the file of that name in stubs/media (their URLs are "/media/<name>");
     * a video (.mp4) answers its HLS playlist, over the placeholder segment (HlsStream).
     */
    static Response media(String name) {
        if (name.equals(HlsStream.SEGMENT)) return HlsStream.segment();
        java.nio.file.Path file = java.nio.file.Paths.get("stubs", "media", name).normalize();
        if (!file.startsWith(java.nio.file.Paths.get("stubs", "media")) || !java.nio.file.Files.isRegularFile(file)) {
            throw new HttpError(404, "No such file.");
        }
        if (name.endsWith(".mp4")) return HlsStream.playlist();
        String type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
        try {
            return new Response(200, type, java.nio.file.Files.readAllBytes(file));
        } catch (java.io.IOException e) {
            throw new HttpError(500, e.getMessage());
        }
    }

    /**
     * A report of a post ({"post_id", "type"}: the 1-based reason), kept in State.table("reports")
     * with the reporting user; a second report of the same post by the same user is refused with
     * the server's "already reported" text.
     */
    static Response report(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        JsonObject body = req.jsonObject();
        int postId = State.integer(body, "post_id", -1);
        if (state.byId("posts", postId) == null) throw new HttpError(404, "Post not found.");
        for (JsonElement e : state.table("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (State.integer(r, "post_id", -1) == postId && State.integer(r, "user_id", -1) == myId) {
                throw new HttpError(422, "has already been reported");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("post_id", postId);
        r.addProperty("user_id", myId);
        r.addProperty("type", State.integer(body, "type", 0));
        state.insert("reports", r);
        return Response.data(r, "Post reported.");
    }

    /** Deletes a post of the user who asks ({"success": true}). */
    static Response delete(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        JsonObject post = state.byId("posts", req.pathInt("post_id"));
        if (post == null) throw new HttpError(404, "Post not found.");
        if (State.integer(post, "user_id", -1) != myId) throw new HttpError(403, "Not your post.");
        state.remove("posts", post);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return Response.json(200, out);
    }

    /**
     * The posts of the user and of the users they follow, newest first; "start" is the id below
     * which the page begins, "count" its size; next_page is the start of the next page, or null.
     */
    static Response feed(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int myId = me.get("id").getAsInt();
        Set<Integer> authors = new HashSet<>();
        authors.add(myId);
        for (JsonElement e : state.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (State.integer(f, "user_id", -1) == myId) authors.add(State.integer(f, "other_id", -1));
        }
        long start = parseLong(req.query("start"), Long.MAX_VALUE);
        int count = (int) parseLong(req.query("count"), 10);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (authors.contains(State.integer(p, "user_id", -1)) && p.get("id").getAsLong() < start) rows.add(p);
        }
        rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("id").getAsLong()).reversed());
        JsonArray posts = new JsonArray();
        for (int i = 0; i < Math.min(count, rows.size()); i++) posts.add(view(state, me, rows.get(i)));
        JsonObject source = new JsonObject();
        source.addProperty("type", "main");
        source.add("posts", posts);
        JsonArray sources = new JsonArray();
        sources.add(source);
        JsonObject out = new JsonObject();
        out.add("sources", sources);
        if (rows.size() > count) out.addProperty("next_page", rows.get(count - 1).get("id").getAsLong());
        else out.add("next_page", null);
        return Response.data(out);
    }

    static JsonObject post(State state, JsonObject me, int id) {
        JsonObject p = state.byId("posts", id);
        if (p == null) throw new HttpError(404, "Post not found.");
        return view(state, me, p);
    }

    /** The post with the given post_slug, as a bare Post (this endpoint has no DataWrapper). */
    static Response bySlug(State state, Request req) {
        JsonObject p = state.find("posts", "post_slug", req.query("slug"));
        if (p == null) throw new HttpError(404, "Post not found.");
        return Response.json(200, view(state, state.userFor(req), p));
    }

    /** Replaces the text of one of the user's own posts; answers the new text and its mentions. */
    static Response edit(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject p = state.byId("posts", req.pathInt("post_id"));
        if (p == null) throw new HttpError(404, "Post not found.");
        if (State.integer(p, "user_id", -1) != me.get("id").getAsInt()) throw new HttpError(403, "You can only edit your own posts.");
        String content = State.str(req.jsonObject(), "content");
        if (content == null) throw new HttpError(422, "Content can't be blank.");
        p.addProperty("content", content);
        JsonObject out = new JsonObject();
        out.addProperty("content", content);
        JsonArray mentions = new JsonArray();
        for (String word : content.split("\\s+")) if (word.startsWith("@") && word.length() > 1) mentions.add(word.substring(1));
        out.add("mentions", mentions);
        return Response.data(out);
    }

    /**
     * The posts whose text holds #hashtag (any case), newest first, ten a page; page_key is the
     * page (from 1), next_page the next one or null. Answered bare (UserMediaResponse).
     */
    static Response hashtag(State state, Request req) {
        JsonObject me = state.requireUser(req);
        String tag = "#" + String.valueOf(req.query("hashtag")).toLowerCase();
        int page = (int) Math.max(1, parseLong(req.query("page_key"), 1));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            String content = State.str(p, "content");
            if (content != null && content.toLowerCase().matches("(?s).*" + java.util.regex.Pattern.quote(tag) + "\\b.*")) rows.add(p);
        }
        rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("id").getAsLong()).reversed());
        JsonArray data = new JsonArray();
        int from = (page - 1) * 10;
        for (int i = from; i < Math.min(from + 10, rows.size()); i++) data.add(view(state, me, rows.get(i)));
        JsonObject out = new JsonObject();
        out.add("data", data);
        if (rows.size() > from + 10) out.addProperty("next_page", page + 1);
        else out.add("next_page", null);
        return Response.json(200, out);
    }

    /** The users who like the post (post_id), as UserBaseInfo reads them. */
    static Response likeList(State state, Request req) {
        state.requireUser(req);
        int postId = (int) parseLong(req.query("post_id"), -1);
        if (state.byId("posts", postId) == null) throw new HttpError(404, "Post not found.");
        return Response.data(users(state, likes(state, postId)));
    }

    /**
     * The users who shared the post: the authors of the posts whose shared_id is its id.
     * Answered bare ({"users": [...]}).
     */
    static Response shareList(State state, Request req) {
        state.requireUser(req);
        int postId = req.pathInt("post_id");
        if (state.byId("posts", postId) == null) throw new HttpError(404, "Post not found.");
        JsonObject out = new JsonObject();
        out.add("users", users(state, sharers(state, postId)));
        return Response.json(200, out);
    }

    static List<Integer> sharers(State state, int postId) {
        List<Integer> users = new ArrayList<>();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (State.integer(p, "shared_id", -1) == postId) users.add(State.integer(p, "user_id", -1));
        }
        return users;
    }

    /** The users who supported the post: the rows of table "supports" with its post_id. */
    static Response supportList(State state, Request req) {
        state.requireUser(req);
        int postId = req.pathInt("post_id");
        if (state.byId("posts", postId) == null) throw new HttpError(404, "Post not found.");
        return Response.data(users(state, supporters(state, postId)));
    }

    /** A support of the post by the user who asks (a row of table "supports"); answers its support count. */
    static Response support(State state, Request req) {
        int myId = state.requireUser(req).get("id").getAsInt();
        int postId = req.pathInt("post_id");
        if (state.byId("posts", postId) == null) throw new HttpError(404, "Post not found.");
        JsonObject s = new JsonObject();
        s.addProperty("post_id", postId);
        s.addProperty("user_id", myId);
        state.insert("supports", s);
        JsonObject out = new JsonObject();
        out.addProperty("can_support", true);
        out.addProperty("support_count", supporters(state, postId).size());
        return Response.data(out, "Post supported.");
    }

    static List<Integer> supporters(State state, int postId) {
        List<Integer> users = new ArrayList<>();
        for (JsonElement e : state.table("supports")) {
            JsonObject s = e.getAsJsonObject();
            if (State.integer(s, "post_id", -1) == postId) users.add(State.integer(s, "user_id", -1));
        }
        return users;
    }

    /** The users of the ids, as UserBaseInfo reads them. */
    static JsonArray users(State state, List<Integer> ids) {
        JsonArray users = new JsonArray();
        for (int userId : ids) {
            JsonObject u = state.byId("users", userId);
            if (u == null) continue;
            JsonObject p = AuthEndpoints.profile(u);
            JsonObject info = new JsonObject();
            for (String field : new String[] {"id", "username", "full_name", "profile_picture_url", "verified_status"}) {
                if (p.has(field)) info.add(field, p.get(field));
            }
            users.add(info);
        }
        return users;
    }

    /** Likes or unlikes the post for the user who asks; answers the post id and its like count. */
    static Response like(State state, Request req, boolean like) {
        JsonObject me = state.requireUser(req);
        int myId = me.get("id").getAsInt();
        int postId = req.pathInt("post_id");
        if (state.byId("posts", postId) == null) throw new HttpError(404, "Post not found.");
        JsonObject mine = null;
        for (JsonElement e : state.table("likes")) {
            JsonObject l = e.getAsJsonObject();
            if (State.integer(l, "post_id", -1) == postId && State.integer(l, "user_id", -1) == myId) mine = l;
        }
        if (like && mine == null) {
            JsonObject l = new JsonObject();
            l.addProperty("post_id", postId);
            l.addProperty("user_id", myId);
            state.insert("likes", l);
        } else if (!like && mine != null) {
            state.remove("likes", mine);
        }
        JsonObject out = new JsonObject();
        out.addProperty("post_id", postId);
        out.addProperty("like_count", likes(state, postId).size());
        out.addProperty("message", like ? "Post liked." : "Post unliked.");
        return Response.json(200, out);
    }

    /** The stored post with its author and the like state as the user who asks sees it. */
    static JsonObject view(State state, JsonObject me, JsonObject stored) {
        JsonObject p = stored.deepCopy();
        int id = p.get("id").getAsInt();
        JsonObject author = state.byId("users", State.integer(p, "user_id", -1));
        if (author != null) p.add("user", AuthEndpoints.profile(author));
        List<Integer> likers = likes(state, id);
        p.addProperty("like_count", likers.size());
        p.addProperty("support_count", supporters(state, id).size());
        p.add("like_list", users(state, likers));
        p.addProperty("has_liked", me != null && likers.contains(me.get("id").getAsInt()));
        if (me != null) {
            int myId = me.get("id").getAsInt(), authorId = State.integer(p, "user_id", -1);
            boolean following = follows(state, myId, authorId);
            p.addProperty("is_followed_by_current_user", following);
            p.addProperty("is_friends_with_current_user", following && follows(state, authorId, myId));
        }
        if (me != null) p.addProperty("has_shared", ShareEndpoints.shareOf(state, me.get("id").getAsInt(), id) != null);
        JsonObject originalAuthor = state.byId("users", State.integer(p, "original_user_id", -1));
        if (originalAuthor != null) p.add("original_user", AuthEndpoints.profile(originalAuthor));
        p.addProperty("share_count", ShareEndpoints.result(state, id, "").get("share_count").getAsInt());
        p.add("share_list", users(state, sharers(state, id)));
        JsonArray comments = new JsonArray();
        for (JsonObject c : CommentEndpoints.thread(state, id, 0, Long.MAX_VALUE, 10)) comments.add(CommentEndpoints.view(state, me, c));
        p.add("comments", comments);
        p.addProperty("comment_count", CommentEndpoints.count(state, id));
        if (!p.has("content")) p.addProperty("content", "");
        // The media flags say what the post holds, as the service's do (seeds give the media alone).
        if (!p.has("has_picture")) p.addProperty("has_picture", State.str(p, "picture_url") != null && !State.str(p, "picture_url").isEmpty());
        if (!p.has("has_stream")) p.addProperty("has_stream", p.has("stream") && p.get("stream").isJsonObject());
        if (!p.has("has_link")) p.addProperty("has_link", String.valueOf(State.str(p, "content")).matches("(?s).*(https?://|www\\.)\\S+.*"));
        if (!p.has("picture_url")) p.addProperty("picture_url", "");
        if (p.has("stream") && p.get("stream").isJsonObject() && mediaServer != null) {
            // A video stored as "/media/<name>" is sent with this server's address, as the CDN's would be.
            JsonObject stream = p.getAsJsonObject("stream");
            for (String field : new String[] {"url", "thumbnail_url"}) {
                if (stream.has(field) && stream.get(field).getAsString().startsWith("/")) {
                    stream.addProperty(field, mediaServer.baseUrl() + stream.get(field).getAsString().substring(1));
                }
            }
        }
        return p;
    }

    static boolean follows(State state, int userId, int otherId) {
        return AuthEndpoints.related(state, "follows", userId, otherId);
    }

    static List<Integer> likes(State state, int postId) {
        List<Integer> users = new ArrayList<>();
        for (JsonElement e : state.table("likes")) {
            JsonObject l = e.getAsJsonObject();
            if (State.integer(l, "post_id", -1) == postId) users.add(State.integer(l, "user_id", -1));
        }
        return users;
    }

    private static long parseLong(String s, long fallback) {
        if (s == null || s.isBlank()) return fallback;
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }
}
