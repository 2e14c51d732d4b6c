package stubserver;

import com.google.gson.JsonObject;

/**
 * Stand-in REST server, create-content part: a new post (PostsApi.createPost,
 * POST api/v1/posts {content, stream_id, privacy}) is stored in the "posts" table as the signed-in
 * user's, so the feeds show it; the answer is DataWrapper<PostPayload> {"post": ...}.
 */
final class CreateEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("POST", "api/v1/posts", req -> create(state, req));
    }

    static StubServer.Response create(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        JsonObject post = new JsonObject();
        post.addProperty("user_id", me.get("id").getAsInt());
        post.addProperty("content", body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString() : "");
        post.addProperty("privacy", State.integer(body, "privacy", 0));
        if (body.has("stream_id") && !body.get("stream_id").isJsonNull()) post.add("stream_id", body.get("stream_id"));
        JsonObject stored = state.insert("posts", post);
        JsonObject payload = new JsonObject();
        payload.add("post", FeedEndpoints.view(state, me, stored));
        return StubServer.Response.data(payload);
    }
}
