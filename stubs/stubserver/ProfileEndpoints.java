/*
 * STAND-IN: friends, followers and friend requests of the stand-in REST server (see StubServer).
 * Part of the profile screens (profile counters, friends lists, follow, friend requests).
 *
 * Routes (app/network/api UserApi lists, FriendsApi):
 *   GET    api/v1/user/{user_id}/followers|followings|friends ?page&count -> DW<List<UserShortInfo>>
 *   GET    api/v1/friends/{user_id}/follow | unfollow (session)         -> DW<TsuResponse>
 *   GET    api/v1/friends/{action}/{user_id} (session), action = request | accept | decline | cancel
 *                                                                          -> DW<TsuResponse>
 *   DELETE api/v1/friends/{friend_id} (session)                          -> TsuResponse (ends the follow too)
 *   GET    api/v1/friends/pending?cursor (session)   -> DW<PendingFriendsResponse>: requests to me
 *   GET    api/v1/friends/requested?cursor (session) -> DW<FriendsRequestedResponse>: my requests
 *   GET    api/v1/search/users/{term} ?limit&type (session) -> DW<SearchUsersResponse>: by username/full name
 *          (type=friends_only: the user's friends only)
 *   GET    api/v1/user_activity (session)    -> DW<BadgeInfo>: the user's badge progress
 *   GET    api/v2/referrals (session)        -> DW<String>: the user's invite link ("" when none)
 *   POST   api/v2/referrals {link} (session) -> GeneralResponse; PUT the same -> DW<String>
 * Tables: "follows" and "friendships" ({user_id, other_id}, read by AuthEndpoints.info) and
 * "friend_requests" ({user_id: from, other_id: to, created_at}); the invite link is the user's
 * field "referral_link". The users' follower_count,
 * following_count and friend_count follow these tables. Pages hold "count" rows (default 20);
 * request lists come 20 at a time, cursor = the index of the next row.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class ProfileEndpoints implements StubServer.Endpoints {

    static final String FOLLOWS = "follows", FRIENDS = "friendships", REQUESTS = "friend_requests";
    static final int REQUEST_PAGE = 20;

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/user/{user_id}/followers", req -> list(state, req, FOLLOWS, false));
        server.route("GET", "api/v1/user/{user_id}/followings", req -> list(state, req, FOLLOWS, true));
        server.route("GET", "api/v1/user/{user_id}/friends", req -> list(state, req, FRIENDS, true));
        server.route("GET", "api/v1/friends/{user_id}/follow", req -> follow(state, req, true));
        server.route("GET", "api/v1/friends/{user_id}/unfollow", req -> follow(state, req, false));
        server.route("GET", "api/v1/friends/{action}/{user_id}", req -> friendAction(state, req));
        server.route("DELETE", "api/v1/friends/{friend_id}", req -> unfriend(state, req));
        server.route("GET", "api/v1/friends/pending", req -> pending(state, req));
        server.route("GET", "api/v1/friends/requested", req -> requested(state, req));
        server.route("GET", "api/v1/search/users/{search_term}", req -> searchUsers(state, req));
        server.route("GET", "api/v1/user_activity", req -> activity(state, req));
        server.route("GET", "api/v2/referrals", req -> {
            JsonElement link = state.requireUser(req).get("referral_link");
            return Response.data(link != null ? link : new com.google.gson.JsonPrimitive(""));
        });
        server.route("POST", "api/v2/referrals", req -> referral(state, req, false));
        server.route("PUT", "api/v2/referrals", req -> referral(state, req, true));
    }

    // ---------------------------------------------------------------- badges

    /**
     * The signed-in user's badge progress (BadgeInfo): active days and supports from the user's
     * fields "active_days" and "total_supports", followers from the follows table, and the network
     * (followers plus friends).
     */
    static Response activity(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int meId = me.get("id").getAsInt();
        int followers = related(state, FOLLOWS, meId, false).size();
        int activeDays = State.integer(me, "active_days", 0);
        JsonObject o = new JsonObject();
        o.addProperty("number_of_active_days", activeDays);
        o.addProperty("present_for_30_days", activeDays >= 30);
        o.addProperty("total_supports", State.integer(me, "total_supports", 0));
        o.addProperty("follower_count", followers);
        o.addProperty("network_count", followers + friendsOf(state, meId).size());
        return Response.data(o);
    }

    // ---------------------------------------------------------------- search

    /** Users whose username or full name holds the term (not the signed-in user): DW<SearchUsersResponse>. */
    static Response searchUsers(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int meId = me.get("id").getAsInt();
        String term = req.path("search_term").toLowerCase();
        int limit = req.queryInt("limit", 100);
        JsonArray users = new JsonArray();
        for (JsonElement e : state.table("users")) {
            JsonObject u = e.getAsJsonObject();
            int id = u.get("id").getAsInt();
            String username = orEmpty(State.str(u, "username")), fullName = orEmpty(State.str(AuthEndpoints.profile(u), "full_name"));
            if (id == meId || users.size() >= limit) continue;
            if (!username.toLowerCase().contains(term) && !fullName.toLowerCase().contains(term)) continue;
            if ("friends_only".equals(req.query("type")) && !friendsOf(state, meId).contains(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("username", username);
            o.addProperty("full_name", fullName);
            o.addProperty("profile_picture_url", orEmpty(State.str(u, "profile_picture_url")));
            o.addProperty("verified_status", State.integer(u, "verified_status", 0));
            o.addProperty("url", "");
            o.addProperty("is_followed_by_current_user", row(state, FOLLOWS, meId, id) != null);
            o.addProperty("is_friends_with_current_user", friendsOf(state, meId).contains(id));
            users.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("users", users);
        return Response.data(out);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- lists

    /** outgoing: the users this user points at (followings, friends); else those pointing at it. */
    static Response list(State state, Request req, String table, boolean outgoing) {
        int userId = req.pathInt("user_id");
        if (state.byId("users", userId) == null) throw new HttpError(404, "User not found.");
        JsonObject me = state.userFor(req);
        List<Integer> ids = table.equals(FRIENDS) ? friendsOf(state, userId) : related(state, table, userId, outgoing);
        int page = Math.max(1, req.queryInt("page", 1)), count = Math.max(1, req.queryInt("count", 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(ids.size(), page * count); i++) {
            JsonObject user = state.byId("users", ids.get(i));
            if (user != null) out.add(shortInfo(state, user, me));
        }
        return Response.data(out);
    }

    static List<Integer> related(State state, String table, int userId, boolean outgoing) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : state.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (State.integer(r, outgoing ? "user_id" : "other_id", -1) == userId)
                ids.add(State.integer(r, outgoing ? "other_id" : "user_id", -1));
        }
        return ids;
    }

    /** Friendships are kept once, from the one who asked; both ends are friends. */
    static List<Integer> friendsOf(State state, int userId) {
        List<Integer> ids = related(state, FRIENDS, userId, true);
        ids.addAll(related(state, FRIENDS, userId, false));
        return ids;
    }

    /**
     * The friendship of me with other as the app reads it: "accepted" (friends), "requested"
     * (other asked me: I may accept), "pending" (I asked other: I may cancel), else "none".
     */
    static String friendshipStatus(State state, int meId, int otherId) {
        return friendsOf(state, meId).contains(otherId) ? "accepted"
                : row(state, REQUESTS, otherId, meId) != null ? "requested"
                : row(state, REQUESTS, meId, otherId) != null ? "pending" : "none";
    }

    /** UserShortInfo of user as seen by me (null when signed out). */
    static JsonObject shortInfo(State state, JsonObject user, JsonObject me) {
        JsonObject o = AuthEndpoints.profile(user);
        int id = user.get("id").getAsInt();
        if (me != null && me.get("id").getAsInt() != id) {
            int meId = me.get("id").getAsInt();
            o.addProperty("is_following", row(state, FOLLOWS, meId, id) != null);
            boolean friends = friendsOf(state, meId).contains(id);
            o.addProperty("is_friend", friends);
            o.addProperty("friendship_status", friendshipStatus(state, meId, id));
        }
        return o;
    }

    // ---------------------------------------------------------------- follow, friends

    static Response follow(State state, Request req, boolean follow) {
        JsonObject me = state.requireUser(req);
        JsonObject other = other(state, req.pathInt("user_id"), me);
        int meId = me.get("id").getAsInt(), otherId = other.get("id").getAsInt();
        JsonObject r = row(state, FOLLOWS, meId, otherId);
        if (follow && r == null) state.insert(FOLLOWS, pair(meId, otherId));
        if (!follow && r != null) state.remove(FOLLOWS, r);
        recount(state, me);
        recount(state, other);
        return Response.data(tsu(follow ? "You follow " + State.str(other, "username") + "."
                : "You no longer follow " + State.str(other, "username") + "."));
    }

    static Response friendAction(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject other = other(state, req.pathInt("user_id"), me);
        int meId = me.get("id").getAsInt(), otherId = other.get("id").getAsInt();
        String name = State.str(other, "username");
        JsonObject mine = row(state, REQUESTS, meId, otherId), theirs = row(state, REQUESTS, otherId, meId);
        String message;
        switch (req.path("action")) {
            case "request":
                if (friendsOf(state, meId).contains(otherId)) throw new HttpError(422, "You are already friends.");
                if (theirs != null) throw new HttpError(422, name + " already sent you a friend request.");
                if (mine == null) {
                    JsonObject r = pair(meId, otherId);
                    r.addProperty("created_at", System.currentTimeMillis() / 1000);
                    state.insert(REQUESTS, r);
                }
                message = "Friend request sent to " + name + ".";
                break;
            case "accept":
                if (theirs == null) throw new HttpError(404, "No friend request from " + name + ".");
                state.remove(REQUESTS, theirs);
                state.insert(FRIENDS, pair(otherId, meId));
                message = "You and " + name + " are now friends.";
                break;
            case "decline":
                if (theirs == null) throw new HttpError(404, "No friend request from " + name + ".");
                state.remove(REQUESTS, theirs);
                message = "Friend request declined.";
                break;
            case "cancel":
                if (mine == null) throw new HttpError(404, "No friend request to " + name + ".");
                state.remove(REQUESTS, mine);
                message = "Friend request cancelled.";
                break;
            default:
                throw new HttpError(404, "no such friend action: " + req.path("action"));
        }
        recount(state, me);
        recount(state, other);
        return Response.data(tsu(message));
    }

    static Response unfriend(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject other = other(state, req.pathInt("friend_id"), me);
        int meId = me.get("id").getAsInt(), otherId = other.get("id").getAsInt();
        JsonObject r = row(state, FRIENDS, meId, otherId);
        if (r == null) r = row(state, FRIENDS, otherId, meId);
        if (r == null) throw new HttpError(404, "You are not friends.");
        state.remove(FRIENDS, r);
        JsonObject f = row(state, FOLLOWS, meId, otherId);
        if (f != null) state.remove(FOLLOWS, f);
        recount(state, me);
        recount(state, other);
        return Response.ok("You are no longer friends with " + State.str(other, "username") + ".");
    }

    // ---------------------------------------------------------------- requests

    static Response pending(State state, Request req) {
        JsonObject me = state.requireUser(req);
        List<JsonObject> rows = requests(state, me.get("id").getAsInt(), false);
        int from = Math.max(0, req.queryInt("cursor", 0)), to = Math.min(rows.size(), from + REQUEST_PAGE);
        JsonObject d = new JsonObject();
        d.add("requests", requestItems(state, rows.subList(Math.min(from, to), to), "user_id"));
        if (to < rows.size()) d.addProperty("cursor", to); else d.add("cursor", null);
        return Response.data(d);
    }

    static Response requested(State state, Request req) {
        JsonObject me = state.requireUser(req);
        List<JsonObject> rows = requests(state, me.get("id").getAsInt(), true);
        int from = Math.max(0, req.queryInt("cursor", 0)), to = Math.min(rows.size(), from + REQUEST_PAGE);
        JsonObject requested = new JsonObject();
        requested.addProperty("total", rows.size());
        requested.add("friend_requests", requestItems(state, rows.subList(Math.min(from, to), to), "other_id"));
        JsonObject d = new JsonObject();
        d.addProperty("has_more", to < rows.size());
        if (to < rows.size()) d.addProperty("cursor", to); else d.add("cursor", null);
        d.add("requested", requested);
        return Response.data(d);
    }

    /** sent: the requests meId made; else those made to meId. */
    static List<JsonObject> requests(State state, int meId, boolean sent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.table(REQUESTS)) {
            JsonObject r = e.getAsJsonObject();
            if (State.integer(r, sent ? "user_id" : "other_id", -1) == meId) out.add(r);
        }
        return out;
    }

    /** FriendRequest rows: the user named by field of each request. */
    static JsonArray requestItems(State state, List<JsonObject> rows, String field) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject user = state.byId("users", State.integer(r, field, -1));
            if (user == null) continue;
            String username = State.str(user, "username");
            JsonObject o = new JsonObject();
            o.addProperty("user_id", user.get("id").getAsInt());
            o.addProperty("username", username);
            o.addProperty("full_name", AuthEndpoints.profile(user).get("full_name").getAsString());
            String picture = State.str(user, "profile_picture_url");
            o.addProperty("profile_picture_url", picture == null ? "" : picture);
            o.addProperty("profile_url", "/" + username);
            o.addProperty("created_at", r.has("created_at") ? r.get("created_at").getAsLong() : 0L);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- invite link

    static Response referral(State state, Request req, boolean update) {
        JsonObject me = state.requireUser(req);
        String link = State.str(req.jsonObject(), "link");
        if (link == null || link.isBlank()) throw new HttpError(422, "Link can't be blank.");
        me.addProperty("referral_link", link.trim());
        return update ? Response.data(me.get("referral_link")) : Response.ok("Invite link saved.");
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject other(State state, int id, JsonObject me) {
        JsonObject other = state.byId("users", id);
        if (other == null) throw new HttpError(404, "User not found.");
        if (other == me) throw new HttpError(422, "That is your own account.");
        return other;
    }

    static JsonObject row(State state, String table, int from, int to) {
        for (JsonElement e : state.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (State.integer(r, "user_id", -1) == from && State.integer(r, "other_id", -2) == to) return r;
        }
        return null;
    }

    static JsonObject pair(int from, int to) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", from);
        r.addProperty("other_id", to);
        return r;
    }

    static JsonObject tsu(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", message);
        return o;
    }

    /** Sets the user's stored counters from the relation tables. */
    static void recount(State state, JsonObject user) {
        int id = user.get("id").getAsInt();
        user.addProperty("follower_count", related(state, FOLLOWS, id, false).size());
        user.addProperty("following_count", related(state, FOLLOWS, id, true).size());
        user.addProperty("friend_count", friendsOf(state, id).size());
    }
}
