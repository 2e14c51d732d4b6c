/*
 * STAND-IN: the profile editors' routes of the stand-in REST server (see StubServer). Part of the
 * profile screens (the about page's editors, the gender list, the profile photo).
 *
 * Routes (app/network/api SettingsApi):
 *   POST api/v1/settings/info {user:{...}, user_data:{...}} (session) -> DW<UserProfile>: the
 *        profile fields of "user" (ProfileEditInfo) and the private ones of "user_data"
 *        (ProfileEditPrivateInfo) are stored in the user's row; null fields are left as they are,
 *        except relationship_with_id, which null clears. relationship_status comes as an index
 *        into RELATIONSHIP_STATUSES (the app's R.array.relationship_status) and is kept as its
 *        text; the birthdate comes as "d/M/yyyy" and is kept as "yyyy-MM-dd" ("birthday").
 *        A profile_picture / cover_picture data URI is kept in the row ("profile_picture_data")
 *        and served at users/pictures/{id}.jpg ("profile_picture_url", with this server's address:
 *        the profile's avatar loaders fetch it as it is).
 *   GET  api/v1/gender_list                                         -> {data: [String]} (GENDERS)
 *   GET  users/pictures/{file} ("{id}.jpg" or "{id}-cover.jpg")     -> the stored picture
 * (FriendsApi, UserApi, CommunityApi): the about page's lists, kept in the user's row as the
 * profile carries them ("top_friends", "family_members": UserShortInfo-like {id, username,
 * full_name, profile_picture_url, verified_status}; "favorite_communities": Group):
 *   PATCH  api/v1/friends/add_favorite | remove_favorite {user_ids} (session) -> TopFriendAddRemoveResponse;
 *          at most MAX_TOP_FRIENDS, other existing users only
 *   POST   api/v1/family_relationships {family_member_user_ids} (session)    -> TopFriendAddRemoveResponse
 *   DELETE api/v1/family_relationships {family_member_user_ids} (session)    -> TopFriendAddRemoveResponse
 *   PUT    api/v1/memberships/add_to_favorite | delete_from_favorite {group_ids} (session) -> DW<Any>;
 *          only communities the user belongs to (an accepted membership), at most MAX_FAVORITES
 *   GET    api/v1/groups/admin_groups (session) -> {data: [Group]}: the communities the user belongs to
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class ProfileEditEndpoints implements StubServer.Endpoints {

    static final List<String> RELATIONSHIP_STATUSES = List.of("Single", "Separated", "In a relationship", "Engaged",
            "Married", "Divorced", "Widowed", "In a civil union", "In a domestic partnership",
            "In an open relationship", "It's complicated");
    static final int MAX_TOP_FRIENDS = 3, MAX_FAVORITES = 3;
    static final List<String> GENDERS = List.of("Female", "Male", "Non-binary", "Prefer not to say");

    @Override
    public void register(StubServer server, State state) {
        server.route("POST", "api/v1/settings/info", req -> updateInfo(state, req));
        server.route("GET", "api/v1/gender_list", req -> {
            JsonArray list = new JsonArray();
            GENDERS.forEach(list::add);
            JsonObject out = new JsonObject();
            out.add("data", list);
            return Response.json(200, out);
        });
        server.route("GET", "users/pictures/{file}", req -> picture(state, req));
        server.route("PATCH", "api/v1/friends/add_favorite", req -> users(state, req, "top_friends", "user_ids", true));
        server.route("PATCH", "api/v1/friends/remove_favorite", req -> users(state, req, "top_friends", "user_ids", false));
        server.route("POST", "api/v1/family_relationships", req -> users(state, req, "family_members", "family_member_user_ids", true));
        server.route("DELETE", "api/v1/family_relationships", req -> users(state, req, "family_members", "family_member_user_ids", false));
        server.route("PUT", "api/v1/memberships/add_to_favorite", req -> favorites(state, req, true));
        server.route("PUT", "api/v1/memberships/delete_from_favorite", req -> favorites(state, req, false));
        server.route("GET", "api/v1/groups/admin_groups", req -> {
            int me = state.requireUser(req).get("id").getAsInt();
            JsonObject out = new JsonObject();
            out.add("data", myGroups(state, me));
            return Response.json(200, out);
        });
    }

    static Response updateInfo(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        JsonObject user = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : new JsonObject();
        int meId = me.get("id").getAsInt();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.equals("relationship_with_id")) {
                if (v.isJsonNull()) me.remove(k);
                else if (state.byId("users", v.getAsInt()) == null) throw new HttpError(404, "User not found.");
                else me.add(k, v);
                continue;
            }
            if (v.isJsonNull()) continue;
            switch (k) {
                case "relationship_status": {
                    int index = v.getAsInt();
                    if (index < 0 || index >= RELATIONSHIP_STATUSES.size()) me.remove(k);
                    else me.addProperty(k, RELATIONSHIP_STATUSES.get(index));
                    break;
                }
                case "profile_picture":
                    me.addProperty("profile_picture_data", base64Of(v.getAsString()));
                    me.addProperty("profile_picture_url", FeedEndpoints.mediaServer.baseUrl() + "users/pictures/" + meId + ".jpg?v=" + System.nanoTime());
                    break;
                case "cover_picture":
                    me.addProperty("cover_picture_data", base64Of(v.getAsString()));
                    me.addProperty("cover_picture_url", FeedEndpoints.mediaServer.baseUrl() + "users/pictures/" + meId + "-cover.jpg?v=" + System.nanoTime());
                    break;
                case "bio":
                    if (v.getAsString().length() > 250) throw new HttpError(422, "Bio is too long (maximum is 250 characters).");
                    me.add(k, v);
                    break;
                default:
                    me.add(k, v);
            }
        }
        JsonObject data = body.has("user_data") && body.get("user_data").isJsonObject() ? body.getAsJsonObject("user_data") : null;
        if (data != null) {
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                if (e.getKey().equals("birthdate")) me.addProperty("birthday", isoDate(e.getValue().getAsString()));
                else me.add(e.getKey(), e.getValue());
            }
        }
        return Response.data(AuthEndpoints.profile(me));
    }

    /** "d/M/yyyy" (BirthDate.slashDate) as "yyyy-MM-dd". */
    static String isoDate(String slashDate) {
        String[] p = slashDate.split("/");
        if (p.length != 3) throw new HttpError(422, "Birthdate is invalid.");
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[2].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[0].trim()));
        } catch (NumberFormatException e) {
            throw new HttpError(422, "Birthdate is invalid.");
        }
    }

    /** The base64 bytes of a data URI ("data:image/jpeg;base64,..."), or of plain base64. */
    static String base64Of(String dataUri) {
        String b64 = dataUri.contains(",") ? dataUri.substring(dataUri.indexOf(',') + 1) : dataUri;
        try {
            Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new HttpError(422, "The picture is not valid base64.");
        }
        return b64;
    }

    static Response picture(State state, Request req) {
        String file = req.path("file");
        boolean cover = file.contains("-cover");
        JsonObject user;
        try {
            user = state.byId("users", Integer.parseInt(file.replaceAll("[^0-9].*$", "")));
        } catch (NumberFormatException e) {
            user = null;
        }
        String data = user == null ? null : State.str(user, cover ? "cover_picture_data" : "profile_picture_data");
        if (data == null) throw new HttpError(404, "No such picture.");
        return new Response(200, "image/jpeg", Base64.getMimeDecoder().decode(data));
    }

    // ---------------------------------------------------------------- the about page's lists

    /** Adds (or removes) the users of the body's idsField to the user's list field. */
    static Response users(State state, Request req, String field, String idsField, boolean add) {
        JsonObject me = state.requireUser(req);
        int meId = me.get("id").getAsInt();
        editList(me, field, ids(req, idsField), add, (list, id) -> {
            JsonObject user = state.byId("users", id);
            if (user == null) throw new HttpError(404, "User not found.");
            if (id == meId) throw new HttpError(422, "That is your own account.");
            if (field.equals("top_friends") && list.size() >= MAX_TOP_FRIENDS) {
                throw new HttpError(422, "You can have up to " + MAX_TOP_FRIENDS + " top friends.");
            }
            return shortUser(user);
        });
        JsonObject out = new JsonObject();
        out.addProperty("error", false);
        out.addProperty("message", add ? "Added." : "Removed.");
        return Response.json(200, out);
    }

    /**
     * Adds (or removes) the entries with these ids in the user's list field: an id already there is
     * not added again, and [entryFor] checks a new id against the list and makes its entry.
     */
    static void editList(JsonObject me, String field, List<Integer> ids, boolean add,
                         java.util.function.BiFunction<JsonArray, Integer, JsonObject> entryFor) {
        JsonArray list = me.has(field) && me.get(field).isJsonArray() ? me.getAsJsonArray(field) : new JsonArray();
        for (int id : ids) {
            JsonElement present = null;
            for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) present = e;
            if (!add) {
                if (present != null) list.remove(present);
                continue;
            }
            if (present == null) list.add(entryFor.apply(list, id));
        }
        me.add(field, list);
    }

    static JsonObject shortUser(JsonObject user) {
        JsonObject profile = AuthEndpoints.profile(user);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "username", "full_name", "profile_picture_url", "verified_status"}) o.add(k, profile.get(k));
        return o;
    }

    static Response favorites(State state, Request req, boolean add) {
        JsonObject me = state.requireUser(req);
        int meId = me.get("id").getAsInt();
        editList(me, "favorite_communities", ids(req, "group_ids"), add, (list, id) -> {
            JsonObject group = state.byId("groups", id);
            if (group == null) throw new HttpError(404, "Community not found.");
            JsonObject membership = CommunityEndpoints.membershipOf(state, meId, id);
            if (membership == null || !"accepted".equals(State.str(membership, "status"))) {
                throw new HttpError(422, "You are not a member of " + State.str(group, "name") + ".");
            }
            if (list.size() >= MAX_FAVORITES) throw new HttpError(422, "You can have up to " + MAX_FAVORITES + " favorite communities.");
            return CommunityEndpoints.groupJson(state, group, meId);
        });
        return Response.data(new JsonObject(), add ? "Added to your favorite communities." : "Removed from your favorite communities.");
    }

    /** The communities meId belongs to (accepted memberships). */
    static JsonArray myGroups(State state, int meId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("memberships")) {
            JsonObject m = e.getAsJsonObject();
            if (State.integer(m, "user_id", 0) != meId || !"accepted".equals(State.str(m, "status"))) continue;
            JsonObject group = state.byId("groups", State.integer(m, "group_id", 0));
            if (group != null) out.add(CommunityEndpoints.groupJson(state, group, meId));
        }
        return out;
    }

    static List<Integer> ids(Request req, String field) {
        JsonElement ids = req.jsonObject().get(field);
        if (ids == null || !ids.isJsonArray()) throw new HttpError(422, field + " is required.");
        List<Integer> out = new java.util.ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) out.add(id.getAsInt());
        return out;
    }
}
