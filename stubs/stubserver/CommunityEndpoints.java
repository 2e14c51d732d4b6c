/*
 * STAND-IN: communities and memberships of the stand-in REST server (see StubServer). Part of the
 * communities screens (hub, suggested communities, community feed, join and leave).
 *
 * Tables: "groups" ({id, name, description, visibility "open"|"restricted"|"exclusive", require_moderation,
 * owner_id, topic, picture_url, ...}), "memberships" ({id, user_id, group_id, status
 * "accepted"|"pending"|"pending_promotion", role "owner"|"admin"|"member", invited_by_id}),
 * "dismissals" ({user_id, group_id}).
 *
 * Routes (app/network/api CommunityApi, MembershipApi):
 *   GET    api/v1/memberships                         -> {memberships:[Membership with group]}
 *   GET    api/v1/groups/suggested                    -> {groups:[Group]}: not joined, not dismissed
 *   GET    api/v1/groups/{id}                         -> {group: Group}
 *   POST   api/v1/groups/{id}/memberships             -> DW<Membership>: joins (open) or asks (not open
 *                                                        or moderated)
 *   PUT    api/v1/groups/{id}/dismiss                 -> DW<true>: no longer suggested to this user
 *   PUT    api/v1/memberships/{id}/accept             -> DW<Any>: an invitation or request accepted
 *   PUT    api/v1/memberships/{id}/refuse             -> DW<Any>: removed
 *   PUT    api/v1/memberships/{id}/accept_promotion   -> DW<Any>: role admin
 *   PUT    api/v1/memberships/{id}/decline_promotion  -> DW<Any>: back to accepted member
 *   PUT    api/v1/memberships/{id}/promote|demote     -> DW<Any>: promotion offered / role member
 *   DELETE api/v1/memberships/{id}                    -> DW<Any>: leaves the community
 *   GET    api/v1/groups/{id}/posts                   -> {posts:[Post], meta:{next_page}}: the community's
 *                                                        posts, newest first (one not open: to members only)
 *   POST   api/v1/groups                              -> {group}: a new community ({group:{name, description,
 *                                                        topic_id, require_moderation, visibility, picture}});
 *                                                        its creator is its owner
 *   PATCH  api/v1/groups/{id}                         -> {group}: changed by its owner or an admin
 *   DELETE api/v1/groups/{id}                         -> {}: deleted by its owner, with its memberships
 *   GET    api/v3/groups/topics                       -> {data:[{name, topics:[Topic]}]} (table "topic_categories")
 *   GET    groups/pictures/{size}/{file}              -> the community's picture (a data URI sent as
 *                                                        "picture"); "missing.png": a plain grey one
 *   GET    api/v1/groups/{id}/pending_requests        -> {users:[{id, username, fullname, profile_picture_url,
 *                                                        membership_id}]}: who asks to join (admins only)
 *   GET    api/v1/groups/{id}/members?page&count      -> {members:[{id, username, fullname, role, membership_id,
 *                                                        ...}]}: accepted members, owner and admins first
 *   POST   api/v1/groups/{id}/kick {user_id}          -> DW<Any>: the member removed (admins only; not the owner)
 *   GET    api/v1/groups/{id}/pending_group_posts     -> {pending_group_posts:[PendingPost]} (admins only)
 *   PUT    api/v1/groups/{g}/pending_group_posts/{id}/accept -> DW<Any>: published in the community
 *   DELETE api/v1/groups/{g}/pending_group_posts/{id} -> DW<Any>: refused
 *   POST   api/v1/groups/{id}/posts                   -> {post: Post}: a member's post ({post:{content}});
 *                                                        {post: null} when it awaits the admins (moderated
 *                                                        community, table "pending_group_posts")
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class CommunityEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/memberships", req -> memberships(state, req));
        server.route("GET", "api/v1/groups/suggested", req -> suggested(state, req));
        server.route("GET", "api/v1/groups/{id}", req -> group(state, req));
        server.route("POST", "api/v1/groups/{id}/memberships", req -> join(state, req));
        server.route("PUT", "api/v1/groups/{id}/dismiss", req -> dismiss(state, req));
        server.route("PUT", "api/v1/memberships/{id}/accept", req -> setStatus(state, req, "accepted", null));
        server.route("PUT", "api/v1/memberships/{id}/refuse", req -> leave(state, req));
        server.route("PUT", "api/v1/memberships/{id}/accept_promotion", req -> setStatus(state, req, "accepted", "admin"));
        server.route("PUT", "api/v1/memberships/{id}/decline_promotion", req -> setStatus(state, req, "accepted", null));
        server.route("PUT", "api/v1/memberships/{id}/promote", req -> setStatus(state, req, "pending_promotion", null));
        server.route("PUT", "api/v1/memberships/{id}/demote", req -> setStatus(state, req, "accepted", "member"));
        server.route("DELETE", "api/v1/memberships/{id}", req -> leave(state, req));
        server.route("GET", "api/v1/groups/{id}/posts", req -> posts(state, req));
        server.route("POST", "api/v1/groups", req -> create(state, req));
        server.route("GET", "api/v1/groups/{id}/pending_requests", req -> pendingRequests(state, req));
        server.route("GET", "api/v1/groups/{id}/members", req -> members(state, req));
        server.route("POST", "api/v1/groups/{id}/kick", req -> kick(state, req));
        server.route("GET", "api/v1/groups/{id}/pending_group_posts", req -> pendingPosts(state, req));
        server.route("PUT", "api/v1/groups/{group_id}/pending_group_posts/{id}/accept", req -> reviewPost(state, req, true));
        server.route("DELETE", "api/v1/groups/{group_id}/pending_group_posts/{id}", req -> reviewPost(state, req, false));
        server.route("PATCH", "api/v1/groups/{id}", req -> update(state, req));
        server.route("DELETE", "api/v1/groups/{id}", req -> delete(state, req));
        server.route("GET", "api/v3/groups/topics", req -> topics(state));
        server.route("GET", "groups/pictures/{size}/{file}", req -> picture(state, req));
        server.route("POST", "api/v1/groups/{id}/posts", req -> createPost(state, req));
    }

    static Response memberships(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("memberships")) {
            JsonObject m = e.getAsJsonObject();
            if (State.integer(m, "user_id", 0) == me) out.add(membershipJson(state, m, true));
        }
        JsonObject o = new JsonObject();
        o.add("memberships", out);
        return Response.json(200, o);
    }

    static Response suggested(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("groups")) {
            JsonObject g = e.getAsJsonObject();
            int id = g.get("id").getAsInt();
            if (membershipOf(state, me, id) == null && !dismissed(state, me, id)) out.add(groupJson(state, g, me));
        }
        JsonObject o = new JsonObject();
        o.add("groups", out);
        return Response.json(200, o);
    }

    static Response group(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.add("group", groupJson(state, requireGroup(state, req.pathInt("id")), me));
        return Response.json(200, o);
    }

    static Response join(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonObject g = requireGroup(state, req.pathInt("id"));
        if (membershipOf(state, me, g.get("id").getAsInt()) != null) throw new HttpError(422, "You are already a member of this community.");
        boolean ask = !"open".equals(State.str(g, "visibility")) || State.bool(g, "require_moderation", false);
        JsonObject m = new JsonObject();
        m.addProperty("user_id", me);
        m.addProperty("group_id", g.get("id").getAsInt());
        m.addProperty("status", ask ? "pending" : "accepted");
        m.addProperty("role", "member");
        m.add("invited_by_id", JsonNull.INSTANCE);
        state.insert("memberships", m);
        return Response.data(membershipJson(state, m, false), ask ? "Your request was sent." : "You joined " + State.str(g, "name") + ".");
    }

    static Response dismiss(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonObject g = requireGroup(state, req.pathInt("id"));
        if (!dismissed(state, me, g.get("id").getAsInt())) {
            JsonObject d = new JsonObject();
            d.addProperty("user_id", me);
            d.addProperty("group_id", g.get("id").getAsInt());
            state.table("dismissals").add(d);
        }
        // The app reads this answer's data as a Boolean (ResponseCallback<Boolean>).
        return Response.data(new JsonPrimitive(true));
    }

    static Response setStatus(State state, Request req, String status, String role) {
        JsonObject m = requireMembership(state, req);
        m.addProperty("status", status);
        if (role != null) m.addProperty("role", role);
        return Response.data(new JsonObject());
    }

    static Response leave(State state, Request req) {
        JsonObject m = requireMembership(state, req);
        if ("owner".equals(State.str(m, "role"))) throw new HttpError(422, "The owner can't leave the community.");
        state.remove("memberships", m);
        return Response.data(new JsonObject());
    }

    static Response posts(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject g = requireGroup(state, req.pathInt("id"));
        int id = g.get("id").getAsInt();
        if (!"open".equals(State.str(g, "visibility")) && !isMember(state, me.get("id").getAsInt(), g)) {
            throw new HttpError(403, "Only members see the posts of a community that is not open.");
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (State.integer(p, "group_id", 0) == id) rows.add(p);
        }
        rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject p : rows) out.add(FeedEndpoints.view(state, me, p));
        JsonObject meta = new JsonObject();
        meta.add("next_page", JsonNull.INSTANCE);
        JsonObject o = new JsonObject();
        o.add("posts", out);
        o.add("meta", meta);
        return Response.json(200, o);
    }

    static Response createPost(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int myId = me.get("id").getAsInt();
        JsonObject g = requireGroup(state, req.pathInt("id"));
        if (!isMember(state, myId, g)) throw new HttpError(403, "Only members can post in this community.");
        JsonObject body = req.jsonObject();
        JsonObject sent = body.has("post") && body.get("post").isJsonObject() ? body.getAsJsonObject("post") : body;
        String content = State.str(sent, "content");
        if (content == null || content.isBlank()) throw new HttpError(422, "Content can't be blank.");
        JsonObject post = new JsonObject();
        post.addProperty("user_id", myId);
        post.addProperty("content", content);
        post.addProperty("privacy", State.integer(sent, "privacy", 0));
        post.addProperty("group_id", g.get("id").getAsInt());
        post.addProperty("group_name", State.str(g, "name"));
        post.addProperty("group_visibility", State.str(g, "visibility") == null ? "open" : State.str(g, "visibility"));
        JsonObject o = new JsonObject();
        if (State.bool(g, "require_moderation", false) && !isAdmin(state, myId, g)) {
            state.insert("pending_group_posts", post);
            o.add("post", JsonNull.INSTANCE);
        } else {
            o.add("post", FeedEndpoints.view(state, me, state.insert("posts", post)));
        }
        return Response.json(200, o);
    }

    static Response create(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonObject g = new JsonObject();
        g.addProperty("owner_id", me);
        write(state, g, req.jsonObject());
        state.insert("groups", g);
        if (g.has("picture_data")) g.addProperty("picture_url", "/groups/pictures/square/" + g.get("id").getAsInt() + ".jpg");
        JsonObject m = new JsonObject();
        m.addProperty("user_id", me);
        m.addProperty("group_id", g.get("id").getAsInt());
        m.addProperty("status", "accepted");
        m.addProperty("role", "owner");
        m.add("invited_by_id", JsonNull.INSTANCE);
        state.insert("memberships", m);
        JsonObject o = new JsonObject();
        o.add("group", groupJson(state, g, me));
        return Response.json(200, o);
    }

    static Response update(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonObject g = requireGroup(state, req.pathInt("id"));
        if (!isAdmin(state, me, g)) throw new HttpError(403, "Only the community's admins can do that.");
        write(state, g, req.jsonObject());
        JsonObject o = new JsonObject();
        o.add("group", groupJson(state, g, me));
        return Response.json(200, o);
    }

    static Response delete(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonObject g = requireGroup(state, req.pathInt("id"));
        if (State.integer(g, "owner_id", 0) != me) throw new HttpError(403, "Only the owner can delete the community.");
        int id = g.get("id").getAsInt();
        for (java.util.Iterator<JsonElement> it = state.table("memberships").iterator(); it.hasNext(); ) {
            if (State.integer(it.next().getAsJsonObject(), "group_id", 0) == id) it.remove();
        }
        state.remove("groups", g);
        return Response.json(200, new JsonObject());
    }

    /** The fields of a community sent as CommunityPayload ({group: Community}); name and description required. */
    static void write(State state, JsonObject g, JsonObject body) {
        JsonObject in = body.has("group") && body.get("group").isJsonObject() ? body.getAsJsonObject("group") : body;
        String name = State.str(in, "name"), description = State.str(in, "description");
        if (name == null || name.isBlank() || description == null || description.isBlank()) {
            throw new HttpError(422, "Name and description can't be blank.");
        }
        for (JsonElement e : state.table("groups")) {
            JsonObject other = e.getAsJsonObject();
            if (other != g && name.trim().equalsIgnoreCase(String.valueOf(State.str(other, "name")))) {
                throw new HttpError(422, "A community with this name already exists.");
            }
        }
        g.addProperty("name", name.trim());
        g.addProperty("description", description.trim());
        if (in.has("topic_id") && !in.get("topic_id").isJsonNull()) {
            if (topic(state, in.get("topic_id").getAsInt()) == null) throw new HttpError(422, "Unknown topic.");
            g.addProperty("topic_id", in.get("topic_id").getAsInt());
        }
        g.addProperty("require_moderation", State.bool(in, "require_moderation", false));
        g.addProperty("visibility", State.str(in, "visibility") == null ? "open" : State.str(in, "visibility"));
        String picture = State.str(in, "picture");
        if (picture != null && picture.startsWith("data:") && picture.contains(",")) {
            g.addProperty("picture_data", picture.substring(picture.indexOf(',') + 1));
            if (g.has("id")) g.addProperty("picture_url", "/groups/pictures/square/" + g.get("id").getAsInt() + ".jpg");
        }
    }

    static Response topics(State state) {
        JsonObject o = new JsonObject();
        o.add("data", state.table("topic_categories"));
        return Response.json(200, o);
    }

    static JsonObject topic(State state, int id) {
        for (JsonElement c : state.table("topic_categories")) {
            JsonElement topics = c.getAsJsonObject().get("topics");
            if (topics == null || !topics.isJsonArray()) continue;
            for (JsonElement t : topics.getAsJsonArray()) {
                if (t.getAsJsonObject().get("id").getAsInt() == id) return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The picture of the community named by the file ("{id}.jpg"), or for "missing.png" a plain grey PNG. */
    static Response picture(State state, Request req) {
        String file = req.path("file");
        JsonObject g = null;
        try {
            g = state.byId("groups", Integer.parseInt(file.substring(0, file.indexOf('.'))));
        } catch (RuntimeException ignored) {
            // "missing.png" and the like: no community's own picture.
        }
        if (g != null && State.str(g, "picture_data") != null) {
            return new Response(200, "image/jpeg", java.util.Base64.getMimeDecoder().decode(State.str(g, "picture_data")));
        }
        if (!file.startsWith("missing.")) throw new HttpError(404, "No such picture.");
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(21, 9, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 21; x++) for (int y = 0; y < 9; y++) image.setRGB(x, y, 0x9e9e9e);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return new Response(200, "image/png", out.toByteArray());
        } catch (java.io.IOException e) {
            throw new HttpError(500, e.getMessage());
        }
    }

    /** The community of the path ("id" or "group_id"), which the caller must run. */
    static JsonObject requireAdminGroup(State state, Request req, String param) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonObject g = requireGroup(state, req.pathInt(param));
        if (!isAdmin(state, me, g)) throw new HttpError(403, "Only the community's admins can do that.");
        return g;
    }

    static Response pendingRequests(State state, Request req) {
        int id = requireAdminGroup(state, req, "id").get("id").getAsInt();
        JsonArray users = new JsonArray();
        for (JsonElement e : state.table("memberships")) {
            JsonObject m = e.getAsJsonObject();
            boolean request = "pending".equals(State.str(m, "status")) && (!m.has("invited_by_id") || m.get("invited_by_id").isJsonNull());
            if (State.integer(m, "group_id", 0) != id || !request) continue;
            JsonObject u = person(state, State.integer(m, "user_id", 0));
            if (u == null) continue;
            u.addProperty("membership_id", m.get("id").getAsInt());
            users.add(u);
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        return Response.json(200, o);
    }

    static Response members(State state, Request req) {
        state.requireUser(req);
        JsonObject g = requireGroup(state, req.pathInt("id"));
        int id = g.get("id").getAsInt();
        int page = Math.max(1, parseInt(req.query("page"), 1)), count = Math.max(1, parseInt(req.query("count"), 30));
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : state.table("memberships")) {
            JsonObject m = e.getAsJsonObject();
            if (State.integer(m, "group_id", 0) == id && !"pending".equals(State.str(m, "status"))) rows.add(m);
        }
        rows.sort(java.util.Comparator.comparingInt(m -> rank(State.str(m, "role"))));
        JsonArray members = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(page * count, rows.size()); i++) {
            JsonObject m = rows.get(i);
            JsonObject u = person(state, State.integer(m, "user_id", 0));
            if (u == null) continue;
            u.addProperty("role", State.str(m, "role"));
            u.addProperty("status", "pending_promotion".equals(State.str(m, "status")) ? 1 : 0);
            u.addProperty("membership_id", m.get("id").getAsInt());
            members.add(u);
        }
        JsonObject o = new JsonObject();
        o.add("members", members);
        return Response.json(200, o);
    }

    static int rank(String role) { return "owner".equals(role) ? 0 : "admin".equals(role) ? 1 : 2; }

    static Response kick(State state, Request req) {
        JsonObject g = requireAdminGroup(state, req, "id");
        int userId = State.integer(req.jsonObject(), "user_id", 0);
        JsonObject m = membershipOf(state, userId, g.get("id").getAsInt());
        if (m == null) throw new HttpError(404, "Not a member of this community.");
        if ("owner".equals(State.str(m, "role"))) throw new HttpError(422, "The owner can't be removed.");
        state.remove("memberships", m);
        return Response.data(new JsonObject());
    }

    static Response pendingPosts(State state, Request req) {
        int id = requireAdminGroup(state, req, "id").get("id").getAsInt();
        JsonArray posts = new JsonArray();
        for (JsonElement e : state.table("pending_group_posts")) {
            JsonObject p = e.getAsJsonObject();
            if (State.integer(p, "group_id", 0) != id) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.get("id").getAsInt());
            o.addProperty("content", State.str(p, "content"));
            o.addProperty("picture_url", "");
            o.addProperty("created_at", State.integer(p, "created_at", 0));
            JsonObject u = person(state, State.integer(p, "user_id", 0));
            if (u != null) o.add("user", u);
            posts.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("pending_group_posts", posts);
        return Response.json(200, o);
    }

    static Response reviewPost(State state, Request req, boolean accept) {
        int groupId = requireAdminGroup(state, req, "group_id").get("id").getAsInt();
        JsonObject p = state.byId("pending_group_posts", req.pathInt("id"));
        if (p == null || State.integer(p, "group_id", 0) != groupId) throw new HttpError(404, "Post not found.");
        state.remove("pending_group_posts", p);
        if (accept) {
            JsonObject post = p.deepCopy();
            post.remove("id");
            state.insert("posts", post);
        }
        return Response.data(new JsonObject());
    }

    /** A user as the member and request rows read one (id, username, fullname, profile_picture_url). */
    static JsonObject person(State state, int userId) {
        JsonObject u = state.byId("users", userId);
        if (u == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("username", State.str(u, "username"));
        String full = (String.valueOf(State.str(u, "first_name")) + " " + String.valueOf(State.str(u, "last_name"))).replace("null", "").trim();
        o.addProperty("fullname", full.isEmpty() ? State.str(u, "username") : full);
        o.addProperty("profile_picture_url", "/users/pictures/square/user.png");
        return o;
    }

    static int parseInt(String s, int fallback) {
        try { return s == null ? fallback : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    /** An accepted member (any role) of the community, or its owner. */
    static boolean isMember(State state, int userId, JsonObject g) {
        if (State.integer(g, "owner_id", 0) == userId) return true;
        JsonObject m = membershipOf(state, userId, g.get("id").getAsInt());
        return m != null && !"pending".equals(State.str(m, "status"));
    }

    /** The owner or an admin of the community. */
    static boolean isAdmin(State state, int userId, JsonObject g) {
        if (State.integer(g, "owner_id", 0) == userId) return true;
        JsonObject m = membershipOf(state, userId, g.get("id").getAsInt());
        String role = m == null ? null : State.str(m, "role");
        return m != null && !"pending".equals(State.str(m, "status")) && ("owner".equals(role) || "admin".equals(role));
    }

    // ---------------------------------------------------------------- rows and their JSON

    static JsonObject requireGroup(State state, int id) {
        JsonObject g = state.byId("groups", id);
        if (g == null) throw new HttpError(404, "Community not found.");
        return g;
    }

    /** The membership named in the path; it must be the caller's, or one in a community the caller runs. */
    static JsonObject requireMembership(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        JsonObject m = state.byId("memberships", req.pathInt("id"));
        if (m == null) throw new HttpError(404, "Membership not found.");
        if (State.integer(m, "user_id", 0) != me) {
            JsonObject mine = membershipOf(state, me, State.integer(m, "group_id", 0));
            String role = mine == null ? null : State.str(mine, "role");
            if (!"owner".equals(role) && !"admin".equals(role)) throw new HttpError(403, "Only the community's admins can do that.");
        }
        return m;
    }

    static JsonObject membershipOf(State state, int userId, int groupId) {
        for (JsonElement e : state.table("memberships")) {
            JsonObject m = e.getAsJsonObject();
            if (State.integer(m, "user_id", 0) == userId && State.integer(m, "group_id", 0) == groupId) return m;
        }
        return null;
    }

    static boolean dismissed(State state, int userId, int groupId) {
        for (JsonElement e : state.table("dismissals")) {
            JsonObject d = e.getAsJsonObject();
            if (State.integer(d, "user_id", 0) == userId && State.integer(d, "group_id", 0) == groupId) return true;
        }
        return false;
    }

    static int membersCount(State state, int groupId) {
        int n = 0;
        for (JsonElement e : state.table("memberships")) {
            JsonObject m = e.getAsJsonObject();
            if (State.integer(m, "group_id", 0) == groupId && "accepted".equals(State.str(m, "status"))) n++;
        }
        return n;
    }

    /** A Group as GroupJsonAdapter reads it; with the caller's membership when there is one. */
    static JsonObject groupJson(State state, JsonObject g, int me) {
        int id = g.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", State.str(g, "name"));
        o.addProperty("description", orEmpty(State.str(g, "description")));
        o.addProperty("visibility", State.str(g, "visibility") == null ? "open" : State.str(g, "visibility"));
        o.addProperty("members_count", membersCount(state, id));
        int requests = 0;
        for (JsonElement e : state.table("memberships")) {
            JsonObject m = e.getAsJsonObject();
            if (State.integer(m, "group_id", 0) == id && "pending".equals(State.str(m, "status"))) requests++;
        }
        o.addProperty("requests_count", requests);
        o.addProperty("language", State.str(g, "language") == null ? "en" : State.str(g, "language"));
        o.addProperty("published", State.bool(g, "published", true));
        o.addProperty("slug", State.str(g, "slug"));
        o.addProperty("picture_url", State.str(g, "picture_url") == null ? "/groups/pictures/square/missing.png" : State.str(g, "picture_url"));
        o.add("layout", JsonNull.INSTANCE);
        o.addProperty("owner_id", State.integer(g, "owner_id", 0));
        JsonObject owner = state.byId("users", State.integer(g, "owner_id", 0));
        o.addProperty("owner_name", owner == null ? null : State.str(owner, "username"));
        o.addProperty("require_moderation", State.bool(g, "require_moderation", false));
        o.add("parent_id", JsonNull.INSTANCE);
        o.addProperty("ordering", "popular");
        o.addProperty("timestamp", State.integer(g, "timestamp", 0));
        o.addProperty("unseen_posts", 0);
        o.add("parent_name", JsonNull.INSTANCE);
        JsonObject mine = membershipOf(state, me, id);
        o.add("membership", mine == null ? JsonNull.INSTANCE : membershipJson(state, mine, false));
        JsonObject topic = g.has("topic_id") ? topic(state, State.integer(g, "topic_id", 0)) : null;
        o.add("topic", topic != null ? topic : g.has("topic") ? g.get("topic") : JsonNull.INSTANCE);
        return o;
    }

    /** A Membership as MembershipJsonAdapter reads it, with its group when asked. */
    static JsonObject membershipJson(State state, JsonObject m, boolean withGroup) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.get("id").getAsInt());
        o.addProperty("status", State.str(m, "status"));
        o.addProperty("role", State.str(m, "role"));
        JsonObject g = state.byId("groups", State.integer(m, "group_id", 0));
        o.add("group", withGroup && g != null ? groupJson(state, g, State.integer(m, "user_id", 0)) : JsonNull.INSTANCE);
        o.add("invited_by_id", m.has("invited_by_id") ? m.get("invited_by_id") : JsonNull.INSTANCE);
        o.addProperty("add_content", "accepted".equals(State.str(m, "status")));
        return o;
    }

    static String orEmpty(String s) { return s == null ? "" : s; }
}
