package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in REST server, create-content part. A new post (POST api/v1/posts) comes as JSON
 * {content, stream_id, privacy} (PostsApi.createPost, PostCreateApi2.createPost) or as a multipart
 * form with "content", "privacy" and a "picture" or "gif" file (PostCreateApi, UploadPostFileWorker);
 * it is stored in "posts" as the signed-in user's, so the feeds show it, and answered as
 * DataWrapper<PostPayload> {"post": ...}. A stored picture is served at /media/{id} (table "media",
 * the bytes in base64). A video post first gets a stream (POST api/v1/streams: StreamApi,
 * PostCreateApi2; table "streams") whose upload_url takes the video by PUT; a post naming a
 * stream_id whose video has arrived carries it as its stream (its URL answers an HLS playlist, HlsStream).
 */
final class CreateEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("POST", "api/v1/posts", req -> create(state, req));
        server.route("POST", "api/v1/streams", req -> stream(state, req));
        server.route("PUT", "uploads/{id}", req -> upload(state, req));
        server.route("GET", "uploads/{id}", req -> video(state, req));
    }

    static StubServer.Response create(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject post = new JsonObject();
        post.addProperty("user_id", me.get("id").getAsInt());
        String type = req.header("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Map<String, String> form = req.form();
            post.addProperty("content", form.getOrDefault("content", ""));
            post.addProperty("privacy", parseInt(form.get("privacy")));
            for (StubServer.Part part : req.parts()) {
                if (part.filename == null) continue;
                if (!part.name.equals("picture") && !part.name.equals("gif")) continue;
                JsonObject stored = new JsonObject();
                stored.addProperty("content_type", part.contentType != null ? part.contentType : "image/jpeg");
                stored.addProperty("data", Base64.getEncoder().encodeToString(part.data));
                int mediaId = state.insert("media", stored).get("id").getAsInt();
                // Relative, as the seeds' pictures: the readers resolve it against the images' base URL.
                post.addProperty("picture_url", "/media/" + mediaId);
                post.addProperty(part.name.equals("gif") ? "has_gif" : "has_picture", true);
            }
        } else {
            JsonObject body = req.jsonObject();
            post.addProperty("content", body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString() : "");
            post.addProperty("privacy", State.integer(body, "privacy", 0));
            String streamId = State.str(body, "stream_id");
            if (streamId != null) {
                post.addProperty("stream_id", streamId);
                JsonObject stream = streamById(state, streamId);
                if (stream == null || !stream.has("video")) throw new StubServer.HttpError(422, "The video of the post has not been uploaded.");
                post.add("stream", streamView(req, stream));
                post.addProperty("has_stream", true);
                post.addProperty("has_video", true);
            }
        }
        if (State.str(post, "content").isEmpty() && !post.has("picture_url") && !post.has("stream")) {
            throw new StubServer.HttpError(422, "A post needs text, a picture or a video.");
        }
        JsonObject stored = state.insert("posts", post);
        JsonObject payload = new JsonObject();
        payload.add("post", FeedEndpoints.view(state, me, stored));
        return StubServer.Response.data(payload);
    }

    static StubServer.Response media(State state, int id) {
        JsonObject stored = state.byId("media", id);
        if (stored == null) throw new StubServer.HttpError(404, "No such media.");
        return new StubServer.Response(200, State.str(stored, "content_type"), Base64.getDecoder().decode(State.str(stored, "data")));
    }

    static StubServer.Response stream(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me.get("id").getAsInt());
        JsonObject stored = state.insert("streams", row);
        String id = "stream-" + stored.get("id").getAsInt();
        stored.addProperty("stream_id", id);
        JsonObject stream = new JsonObject();
        stream.addProperty("id", id);
        stream.addProperty("upload_url", origin(req) + "uploads/" + id);
        JsonObject payload = new JsonObject();
        payload.add("stream", stream);
        return StubServer.Response.data(payload);
    }

    /** The video of a stream, PUT to its upload URL (no session: the URL itself is the grant). */
    static StubServer.Response upload(State state, StubServer.Request req) {
        JsonObject stream = streamById(state, req.path("id"));
        if (stream == null) throw new StubServer.HttpError(404, "No such upload URL.");
        if (req.body.length == 0) throw new StubServer.HttpError(400, "The upload is empty.");
        stream.addProperty("video", Base64.getEncoder().encodeToString(req.body));
        stream.addProperty("size", req.body.length);
        return new StubServer.Response(200, "text/plain", new byte[0]);
    }

    static StubServer.Response video(State state, StubServer.Request req) {
        JsonObject stream = streamById(state, req.path("id"));
        if (stream == null || !stream.has("video")) throw new StubServer.HttpError(404, "No such video.");
        // Played as HLS, as the CDN's streams: the playlist over the placeholder segment.
        return HlsStream.playlist();
    }

    private static JsonObject streamById(State state, String streamId) {
        for (com.google.gson.JsonElement e : state.table("streams")) {
            if (streamId.equals(State.str(e.getAsJsonObject(), "stream_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject streamView(StubServer.Request req, JsonObject stream) {
        String id = State.str(stream, "stream_id");
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.addProperty("url", origin(req) + "uploads/" + id);
        view.addProperty("thumbnail_url", "");
        view.addProperty("duration", 0);
        view.addProperty("orientation", "portrait");
        view.add("sizes", new JsonArray());
        return view;
    }

    /** This server's address as the app reached it, e.g. "http://127.0.0.1:8080/". */
    private static String origin(StubServer.Request req) {
        return "http://" + req.header("Host") + "/";
    }

    private static int parseInt(String s) {
        try { return s == null ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
}
