/*
 * STAND-IN: log in, sign up, user info and sign out of the stand-in REST server (see StubServer).
 *
 * Routes (app/network/api LoginApi, AuthApi, SignupApi, UserApi.getUserInfo*):
 *   POST api/v1/user/login            {email|username|login, password, version} -> DW<CreateAccountResponse>
 *   GET  api/v1/user/signout          (session token)                           -> DW<Any>
 *   POST api/v3/user/signup           {user:{username,email,password,...}}      -> DW<CreateAccountResponse>
 *   PUT  api/v3/users/{user_id}       {user:{...}}                              -> DW<CreateAccountResponse>
 *   GET  api/v1/user/check-username?username, check-email?email, check-phone?phone -> {data:{unique[,reserved]}}
 *   GET  api/v1/user/info?user_id | ?username                                   -> DW<UserProfile>
 *   POST api/v1/users/auth/{facebook,twitter}, api/v1/users/auth/google_oauth2/callback:
 *        third-party sign-in is not available here: 401 "not signed in".
 *   POST twitter/oauth/request_token: Twitter's sign-in service (twitter4j's request-token URL, the
 *        system property TWITTER_REQUEST_TOKEN_URL, points here): 401 "not signed in" as well.
 * A wrong password answers 401 {error:true, message:"Invalid login or password."}; a user with
 * "banned": true answers 403 with a message containing "banned".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class AuthEndpoints implements StubServer.Endpoints {

    public static final String WRONG_LOGIN = "Invalid login or password.";
    public static final String TWITTER_REQUEST_TOKEN = "twitter/oauth/request_token";
    public static final String TWITTER_REQUEST_TOKEN_URL = "twitter4j.oauth.requestTokenURL";

    /** Fields of the sign-up/update request (network.model.User) that are not kept on the user. */
    static final java.util.Set<String> REQUEST_ONLY = java.util.Set.of(
            "password_confirmation", "verification_code", "selected_country", "otp_request_id", "phone");

    @Override
    public void register(StubServer server, State state) {
        server.route("POST", "api/v1/user/login", req -> login(state, req));
        server.route("GET", "api/v1/user/signout", req -> signOut(state, req));
        server.route("POST", "api/v3/user/signup", req -> signUp(state, req));
        server.route("PUT", "api/v3/users/{user_id}", req -> update(state, req));
        server.route("GET", "api/v1/user/check-username", req -> unique(state, "username", req.query("username"), false));
        server.route("GET", "api/v1/user/check-email", req -> unique(state, "email", req.query("email"), false));
        server.route("GET", "api/v1/user/check-phone", req -> unique(state, "phone_number", req.query("phone"), true));
        server.route("GET", "api/v1/user/info", req -> info(state, req));
        StubServer.Handler thirdParty = req -> {
            throw new HttpError(401, "not signed in: third-party sign-in is not available on the stand-in server");
        };
        server.route("POST", "api/v1/users/auth/facebook", thirdParty);
        server.route("POST", "api/v1/users/auth/twitter", thirdParty);
        server.route("POST", "api/v1/users/auth/google_oauth2/callback", thirdParty);
        // Twitter's own request-token service answers a correctly signed request with a new OAuth
        // request token and secret, but this stub answers every request here with 401, so a
        // Twitter sign-in can never get past its first step.
        server.route("POST", TWITTER_REQUEST_TOKEN, thirdParty);
    }

    static Response login(State state, Request req) {
        JsonObject body = req.jsonObject();
        if (body.has("user") && body.get("user").isJsonObject()) body = body.getAsJsonObject("user");
        Map<String, String> form = req.form();
        String login = State.first(body, "login", "username", "email");
        if (login == null) login = form.getOrDefault("login", form.getOrDefault("username", form.get("email")));
        String password = State.first(body, "password");
        if (password == null) password = form.get("password");
        if (login == null || login.isBlank() || password == null || password.isEmpty()) {
            throw new HttpError(422, "Login and password are required.");
        }
        JsonObject user = state.find("users", "username", login);
        if (user == null) user = state.find("users", "email", login);
        if (user == null || !password.equals(State.str(user, "password"))) throw new HttpError(401, WRONG_LOGIN);
        if (State.bool(user, "banned", false)) throw new HttpError(403, "Your account has been banned.", 403);
        String token = state.newToken(user.get("id").getAsInt());
        JsonObject out = account(user);
        out.addProperty("auth_token", token);
        return Response.data(out);
    }

    static Response signOut(State state, Request req) {
        state.requireUser(req);
        String token = state.tokenOf(req);
        if (token != null) state.dropToken(token);
        return Response.data(new JsonObject(), "Signed out successfully.");
    }

    static Response signUp(State state, Request req) {
        JsonObject body = req.jsonObject();
        JsonObject fields = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : body;
        String username = State.str(fields, "username");
        String email = State.str(fields, "email");
        String password = State.str(fields, "password");
        if (username == null || username.isBlank()) throw new HttpError(422, "Username can't be blank.");
        if (email == null || email.isBlank()) throw new HttpError(422, "Email can't be blank.");
        if (password == null || password.length() < 6) throw new HttpError(422, "Password is too short (minimum is 6 characters).");
        if (state.find("users", "username", username) != null) throw new HttpError(422, "Username has already been taken.");
        if (state.find("users", "email", email) != null) throw new HttpError(422, "Email has already been taken.");
        JsonObject user = new JsonObject();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!REQUEST_ONLY.contains(e.getKey()) && !e.getValue().isJsonNull()) user.add(e.getKey(), e.getValue());
        }
        if (!user.has("phone_number") && fields.has("phone") && !fields.get("phone").isJsonNull()) {
            user.add("phone_number", fields.get("phone"));
        }
        user.addProperty("username", username.trim());
        user.addProperty("email", email.trim());
        user.addProperty("finished_registration", true);
        user.addProperty("joined_at", java.time.Instant.now().toString());
        state.insert("users", user);
        String token = state.newToken(user.get("id").getAsInt());
        JsonObject out = account(user);
        out.addProperty("auth_token", token);
        return Response.data(out, "Account created.");
    }

    static Response update(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int id = req.pathInt("user_id");
        if (id != me.get("id").getAsInt()) throw new HttpError(403, "You can only change your own account.");
        JsonObject body = req.jsonObject();
        JsonObject fields = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : body;
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || REQUEST_ONLY.contains(k) || e.getValue().isJsonNull()) continue;
            if (k.equals("username")) {
                JsonObject other = state.find("users", "username", e.getValue().getAsString());
                if (other != null && other != me) throw new HttpError(422, "Username has already been taken.");
            }
            me.add(k, e.getValue());
        }
        JsonObject out = account(me);
        out.addProperty("auth_token", state.tokenOf(req));
        return Response.data(out);
    }

    static Response unique(State state, String field, String value, boolean withReserved) {
        if (value == null || value.isBlank()) throw new HttpError(422, field + " is required.");
        JsonObject d = new JsonObject();
        d.addProperty("unique", state.find("users", field, value) == null);
        if (withReserved) d.addProperty("reserved", false);
        return Response.data(d);
    }

    /** A user's profile (DW<UserProfile>), with the number of their posts and, for another user, how the two relate. */
    static Response info(State state, Request req) {
        JsonObject me = state.userFor(req);
        JsonObject user = null;
        String id = req.query("user_id");
        if (id != null) {
            try { user = state.byId("users", Integer.parseInt(id.trim())); } catch (NumberFormatException ignored) { }
        } else if (req.query("username") != null) {
            user = state.find("users", "username", req.query("username").replaceFirst("^@", ""));
        } else {
            user = me;
        }
        if (user == null) throw new HttpError(404, "User not found.");
        JsonObject out = profile(user);
        int posts = 0;
        for (JsonElement e : state.table("posts")) if (State.integer(e.getAsJsonObject(), "user_id", -1) == user.get("id").getAsInt()) posts++;
        out.addProperty("posts", posts);
        if (me != null && me != user) {
            int meId = me.get("id").getAsInt(), userId = user.get("id").getAsInt();
            out.addProperty("is_following", related(state, "follows", meId, userId));
            boolean friends = related(state, "friendships", meId, userId) || related(state, "friendships", userId, meId);
            out.addProperty("is_friend", friends);
            out.addProperty("friendship_status", ProfileEndpoints.friendshipStatus(state, meId, userId));
            out.addProperty("is_blocked", MessagingEndpoints.blocks(state, meId, userId));
        }
        return Response.data(out);
    }

    /** A row {user_id, other_id} in a relation table (written by the parts that own follows/friends). */
    static boolean related(State state, String table, int from, int to) {
        for (JsonElement e : state.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (State.integer(r, "user_id", -1) == from && State.integer(r, "other_id", -2) == to) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- shapes

    /** CreateAccountResponse fields of a user (no password, no token). */
    public static JsonObject account(JsonObject user) {
        JsonObject o = profile(user);
        o.addProperty("finished_registration", State.bool(user, "finished_registration", true));
        return o;
    }

    /** The user as the app's profile models read it: stored fields (less the password) plus defaults. */
    public static JsonObject profile(JsonObject user) {
        JsonObject o = new JsonObject();
        String first = State.str(user, "first_name"), last = State.str(user, "last_name");
        String full = State.str(user, "full_name");
        if (full == null) {
            full = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
            if (full.isEmpty()) full = State.str(user, "username");
        }
        o.addProperty("id", user.get("id").getAsInt());
        o.addProperty("username", State.str(user, "username"));
        o.addProperty("email", State.str(user, "email"));
        o.addProperty("full_name", full);
        o.addProperty("first_name", first != null ? first : full.split(" ")[0]);
        o.addProperty("last_name", last != null ? last : full.contains(" ") ? full.substring(full.indexOf(' ') + 1) : "");
        o.addProperty("profile_picture_url", State.str(user, "profile_picture_url"));
        o.addProperty("cover_picture_url", State.str(user, "cover_picture_url"));
        o.addProperty("bio", State.str(user, "bio"));
        o.addProperty("verified_status", State.integer(user, "verified_status", 0));
        o.addProperty("friend_count", State.integer(user, "friend_count", 0));
        o.addProperty("follower_count", State.integer(user, "follower_count", 0));
        o.addProperty("following_count", State.integer(user, "following_count", 0));
        o.addProperty("is_friend", false);
        o.addProperty("is_following", false);
        o.addProperty("friendship_status", "none");
        o.addProperty("is_confirmed", State.bool(user, "is_confirmed", true));
        o.addProperty("can_stream", State.bool(user, "can_stream", false));
        o.addProperty("can_have_shop", State.bool(user, "can_have_shop", false));
        o.addProperty("role", State.str(user, "role") == null ? "user" : State.str(user, "role"));
        if (user.has("badges")) o.add("badges", user.get("badges"));
        o.addProperty("account_type", State.str(user, "account_type") == null ? "personal" : State.str(user, "account_type"));
        o.addProperty("disable_ads", State.bool(user, "disable_ads", false));
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().endsWith("_picture_data") && !o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        }
        return o;
    }
}
