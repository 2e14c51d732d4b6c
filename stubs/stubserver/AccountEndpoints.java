/*
 * STAND-IN: password reset, account codes and the web pages of the stand-in REST server (see
 * StubServer). Part of the account screens (sign up, password reset, edit account, web pages).
 *
 * Routes (app/network/api PasswordApi, AccountCodeApi):
 *   GET   api/v1/user/request-otp?email                 -> DW<Any>: a reset code for that email
 *   PATCH api/v1/user/reset-password {email,password,code} -> DW<Any>: sets the password
 *   GET   api/v3/users/request_code?confirmation_method (session) -> DW<CodeMessage>
 *   GET   api/v3/users/verify_code?confirmation_method&code (session) -> VerifyCodeResponse
 *   GET   pages/{name}                                   -> a small HTML page (support, terms, ...)
 * (SettingsApi, UserApi, AccountApi):
 *   POST   api/v1/settings/general {user:{...}} (session)    -> DW<UserProfile>: edits the account;
 *          a new password or email needs current_password, and one given must be right; a blank
 *          password is no new one; nothing is written unless every field passes
 *   DELETE api/v1/user/{user_id}?delete_phrase&reason&other_reason (session) -> 204, no body;
 *          the phrase must be "delete"; the user, their sessions' rows and links go away
 *   GET    api/v1/accounts/linked_users_list (session)    -> DW<List<SwitchAccountModel>>
 *   POST   api/v1/accounts/add_linked_user {user_query,password} (session) -> TsuResponse
 * (TopicApi, onboarding):
 *   POST   api/v3/user/interests {topic_ids} (session) -> {data:[Topic]}: the user's interests become
 *          those topics of "topic_categories" (kept in the user's row as "interests")
 * (onboarding: SettingsApi, FriendsApi, ReferralApi):
 *   GET    api/v1/settings/suggested-users/{provider}?count (session) -> {data:[SuggestedPeopleData]}:
 *          for provider "tsu" up to count other users the user does not follow (not banned), most
 *          followed first; the other providers (outside sign-in services) have none
 *   POST   api/v2/invited_contacts {contacts:[{email,phone_number}]} (session) -> DW<Any>: the
 *          phone's contacts, kept in "phone_contacts" ({user_id, email, phone_number}) in place
 *          of the user's earlier ones
 *   GET    api/v2/associated_users?page (session) -> {data:[AssociatedUser], meta}: the other users
 *          whose phone number (its digits) or email is among those contacts, 50 a page;
 *          friendship_status as the app reads it: "accepted" (friends), "requested" (the user asked
 *          them), "pending" (they asked the user), else null
 *   PUT    api/v2/invited_contacts/mark_invited {contacts:[{phone_number}]} (session) -> DW<Any>:
 *          the contacts the user invited, kept in "invited_contacts" ({user_id, email, phone_number})
 * No mail or SMS goes out: each code is six random digits, kept in the table "codes"
 * ({target, purpose, code}) and written to standard error, where the tester reads it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * Registers handlers that answer each route from the shared State's tables alone, with no outside
 * service. Sign-up, reset and verification codes are rows in "codes" that newCode adds and
 * takeCode consumes. Nothing here gives a code a time limit, so a code stays good until it is used
 * or a newer one for the same target and purpose replaces it, even though the refusal message
 * speaks of expiry.
 */
public final class AccountEndpoints implements StubServer.Endpoints {

    static final String RESET = "password_reset";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/user/request-otp", req -> requestOtp(state, req));
        server.route("PATCH", "api/v1/user/reset-password", req -> resetPassword(state, req));
        server.route("GET", "api/v3/users/request_code", req -> requestCode(state, req));
        server.route("GET", "api/v3/users/verify_code", req -> verifyCode(state, req));
        server.route("GET", "pages/{name}", req -> page(req.pathParams.get("name")));
        server.route("POST", "api/v1/settings/general", req -> updateGeneral(state, req));
        server.route("DELETE", "api/v1/user/{user_id}", req -> deleteAccount(state, req));
        server.route("GET", "api/v1/accounts/linked_users_list", req -> linkedUsers(state, req));
        server.route("POST", "api/v1/accounts/add_linked_user", req -> addLinkedUser(state, req));
        server.route("POST", "api/v3/user/interests", req -> interests(state, req));
        server.route("GET", "api/v1/settings/suggested-users/{provider}", req -> suggestedUsers(state, req));
        server.route("POST", "api/v2/invited_contacts", req -> uploadContacts(state, req));
        server.route("GET", "api/v2/associated_users", req -> associatedUsers(state, req));
        server.route("PUT", "api/v2/invited_contacts/mark_invited", req -> markInvited(state, req));
    }

    static Response requestOtp(State state, Request req) {
        String email = req.query("email");
        if (email == null || email.isBlank()) throw new HttpError(422, "Email can't be blank.");
        if (state.find("users", "email", email.trim()) == null) throw new HttpError(404, "No account uses this email.");
        newCode(state, email.trim(), RESET);
        return Response.data(new JsonObject(), "A reset code was sent to " + email.trim() + ".");
    }

    static Response resetPassword(State state, Request req) {
        JsonObject body = req.jsonObject();
        String email = State.str(body, "email"), password = State.str(body, "password"), code = State.str(body, "code");
        if (email == null || password == null || code == null) throw new HttpError(422, "Email, password and code are required.");
        JsonObject user = state.find("users", "email", email.trim());
        if (user == null) throw new HttpError(404, "No account uses this email.");
        if (!takeCode(state, email.trim(), RESET, code.trim())) throw new HttpError(422, "The code is wrong or has expired.");
        if (password.length() < 6) throw new HttpError(422, "Password is too short (minimum is 6 characters).");
        user.addProperty("password", password);
        return Response.data(new JsonObject(), "Your password was changed.");
    }

    static Response requestCode(State state, Request req) {
        JsonObject me = state.requireUser(req);
        String method = methodOf(req);
        String target = method.equals("phone") ? State.str(me, "phone_number") : State.str(me, "email");
        if (target == null || target.isBlank()) throw new HttpError(422, "The account has no " + method + ".");
        newCode(state, target, "verify_" + method);
        JsonObject data = new JsonObject();
        data.addProperty("message", "A code was sent to " + target + ".");
        return Response.data(data);
    }

    static Response verifyCode(State state, Request req) {
        JsonObject me = state.requireUser(req);
        String method = methodOf(req);
        String code = req.query("code");
        String target = method.equals("phone") ? State.str(me, "phone_number") : State.str(me, "email");
        boolean right = target != null && code != null && takeCode(state, target, "verify_" + method, code.trim());
        if (right) me.addProperty(method.equals("phone") ? "phone_verified" : "is_confirmed", true);
        JsonObject out = new JsonObject();
        out.addProperty("data", right);
        out.addProperty("error", !right);
        out.addProperty("message", right ? "Verified." : "The code is wrong or has expired.");
        // a wrong code is answered as the app reads it: 200 with error and the message (it reads no error body)
        return Response.json(200, out);
    }

    static Response page(String name) {
        String title;
        switch (name) {
            case "support": title = "Support"; break;
            case "terms": title = "Terms of Service"; break;
            case "privacy": title = "Privacy Policy"; break;
            case "payment-policy": title = "Payment Policy"; break;
            case "copyright": case "intellectual-property": title = "Copyright"; break;
            case "release-notes": title = "Release Notes"; break;
            default: throw new HttpError(404, "no such page: " + name);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>The stand-in server's " + title.toLowerCase() + " page.</p></body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Response updateGeneral(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        JsonObject fields = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : body;
        String current = State.str(fields, "current_password");
        // A blank password is the form's unchanged field, not a new password.
        String password = State.str(fields, "password");
        boolean newPassword = password != null && !password.isBlank();
        boolean sensitive = newPassword || (fields.has("email") && !fields.get("email").isJsonNull()
                && !fields.get("email").getAsString().equals(State.str(me, "email")));
        if ((sensitive || current != null) && (current == null || !current.equals(State.str(me, "password")))) {
            throw new HttpError(422, "Current password is invalid.");
        }
        java.util.Map<String, JsonElement> changes = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<String, JsonElement> e : fields.entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || k.equals("current_password") || e.getValue().isJsonNull()) continue;
            if (k.equals("password") && !newPassword) continue;
            if (k.equals("username") || k.equals("email")) {
                JsonObject other = state.find("users", k, e.getValue().getAsString());
                if (other != null && other != me) throw new HttpError(422, k + " has already been taken.");
            }
            if (k.equals("password") && password.length() < 6) {
                throw new HttpError(422, "Password is too short (minimum is 6 characters).");
            }
            changes.put(k.equals("fullname") ? "full_name" : k, e.getValue());
        }
        changes.forEach(me::add);
        return Response.data(AuthEndpoints.profile(me));
    }

    static Response deleteAccount(State state, Request req) {
        JsonObject me = state.requireUser(req);
        if (req.pathInt("user_id") != me.get("id").getAsInt()) throw new HttpError(403, "You can only delete your own account.");
        if (!"delete".equalsIgnoreCase(req.query("delete_phrase"))) throw new HttpError(422, "Type delete to confirm.");
        int id = me.get("id").getAsInt();
        state.remove("users", me);
        String token = state.tokenOf(req);
        if (token != null) state.dropToken(token);
        JsonObject reason = new JsonObject();
        reason.addProperty("user_id", id);
        reason.addProperty("reason", req.query("reason"));
        reason.addProperty("other_reason", req.query("other_reason"));
        state.insert("deleted_accounts", reason);
        return new Response(204, "application/json; charset=utf-8", new byte[0]);
    }

    static Response linkedUsers(State state, Request req) {
        JsonObject me = state.requireUser(req);
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonElement e : state.table("linked_users")) {
            JsonObject link = e.getAsJsonObject();
            if (State.integer(link, "user_id", -1) != me.get("id").getAsInt()) continue;
            JsonObject other = state.byId("users", State.integer(link, "other_id", -1));
            if (other == null) continue;
            JsonObject a = new JsonObject();
            a.addProperty("user_id", other.get("id").getAsInt());
            a.addProperty("username", State.str(other, "username"));
            a.addProperty("full_name", State.str(AuthEndpoints.profile(other), "full_name"));
            a.addProperty("profile_picture_url", State.str(other, "profile_picture_url"));
            a.addProperty("verified_status", State.integer(other, "verified_status", 0));
            a.addProperty("email", State.str(other, "email"));
            out.add(a);
        }
        return Response.data(out);
    }

    static Response addLinkedUser(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        String query = State.str(body, "user_query"), password = State.str(body, "password");
        if (query == null || password == null) throw new HttpError(422, "Username and password are required.");
        JsonObject other = state.find("users", "username", query.trim());
        if (other == null) other = state.find("users", "email", query.trim());
        if (other == null || !password.equals(State.str(other, "password"))) throw new HttpError(401, AuthEndpoints.WRONG_LOGIN);
        int meId = me.get("id").getAsInt(), otherId = other.get("id").getAsInt();
        if (meId == otherId) throw new HttpError(422, "That is the account you are signed in with.");
        for (int[] pair : new int[][]{{meId, otherId}, {otherId, meId}}) {
            if (!AuthEndpoints.related(state, "linked_users", pair[0], pair[1])) {
                JsonObject link = new JsonObject();
                link.addProperty("user_id", pair[0]);
                link.addProperty("other_id", pair[1]);
                state.insert("linked_users", link);
            }
        }
        return Response.ok("Account linked.");
    }

    static Response interests(State state, Request req) {
        JsonObject me = state.requireUser(req);
        JsonElement ids = req.jsonObject().get("topic_ids");
        if (ids == null || !ids.isJsonArray()) throw new HttpError(422, "topic_ids is required.");
        com.google.gson.JsonArray chosen = new com.google.gson.JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject topic = CommunityEndpoints.topic(state, id.getAsInt());
            if (topic == null) throw new HttpError(404, "No topic " + id + ".");
            chosen.add(topic);
        }
        me.add("interests", chosen);
        JsonObject out = new JsonObject();
        out.add("data", chosen);
        return Response.json(200, out);
    }

    // ---------------------------------------------------------------- codes

    private static String methodOf(Request req) {
        String m = req.query("confirmation_method");
        if (m == null || m.isBlank()) throw new HttpError(422, "confirmation_method is required.");
        return m.trim().toLowerCase().contains("phone") || m.trim().equalsIgnoreCase("sms") ? "phone" : "email";
    }

    /** A new six-digit code for target and purpose; an older one of the same pair is dropped. */
    static String newCode(State state, String target, String purpose) {
        for (JsonElement e : state.table("codes").deepCopy()) {
            JsonObject r = e.getAsJsonObject();
            if (target.equalsIgnoreCase(State.str(r, "target")) && purpose.equals(State.str(r, "purpose"))) {
                state.table("codes").remove(e);
            }
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject row = new JsonObject();
        row.addProperty("target", target);
        row.addProperty("purpose", purpose);
        row.add("code", new JsonPrimitive(code));
        state.insert("codes", row);
        System.err.println("stubserver: " + purpose + " code for " + target + ": " + code);
        return code;
    }

    /** True (and the code is used up) when code is the one last sent to target for purpose. */
    static boolean takeCode(State state, String target, String purpose, String code) {
        for (JsonElement e : state.table("codes")) {
            JsonObject r = e.getAsJsonObject();
            if (target.equalsIgnoreCase(State.str(r, "target")) && purpose.equals(State.str(r, "purpose"))
                    && code.equals(State.str(r, "code"))) {
                state.table("codes").remove(e);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- onboarding: people

    static final int ASSOCIATED_PAGE = 50;

    static Response suggestedUsers(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int meId = me.get("id").getAsInt();
        int count = req.query("count") == null ? 10 : Integer.parseInt(req.query("count"));
        java.util.List<JsonObject> others = new java.util.ArrayList<>();
        if ("tsu".equals(req.pathParams.get("provider"))) {
            for (JsonElement e : state.table("users")) {
                JsonObject u = e.getAsJsonObject();
                int id = u.get("id").getAsInt();
                if (id == meId || State.bool(u, "banned", false) || ProfileEndpoints.row(state, "follows", meId, id) != null) continue;
                others.add(u);
            }
        }
        others.sort(java.util.Comparator.comparingInt((JsonObject u) -> -State.integer(u, "follower_count", 0))
                .thenComparingInt(u -> u.get("id").getAsInt()));
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonObject u : others.subList(0, Math.min(count, others.size()))) out.add(ProfileEndpoints.shortInfo(state, u, me));
        return Response.data(out);
    }

    static Response uploadContacts(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int meId = me.get("id").getAsInt();
        for (java.util.Iterator<JsonElement> it = state.table("phone_contacts").iterator(); it.hasNext(); ) {
            if (State.integer(it.next().getAsJsonObject(), "user_id", -1) == meId) it.remove();
        }
        for (JsonObject contact : contactsOf(req)) {
            contact.addProperty("user_id", meId);
            state.insert("phone_contacts", contact);
        }
        return Response.data(new JsonObject());
    }

    static Response associatedUsers(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int meId = me.get("id").getAsInt();
        int page = Math.max(1, req.query("page") == null ? 1 : Integer.parseInt(req.query("page")));
        java.util.Set<String> phones = new java.util.HashSet<>(), emails = new java.util.HashSet<>();
        for (JsonElement e : state.table("phone_contacts")) {
            JsonObject c = e.getAsJsonObject();
            if (State.integer(c, "user_id", -1) != meId) continue;
            if (digits(State.str(c, "phone_number")) != null) phones.add(digits(State.str(c, "phone_number")));
            if (State.str(c, "email") != null) emails.add(State.str(c, "email").trim().toLowerCase());
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : state.table("users")) {
            JsonObject u = e.getAsJsonObject();
            String email = State.str(u, "email");
            if (u.get("id").getAsInt() == meId || State.bool(u, "banned", false)) continue;
            if (phones.contains(digits(State.str(u, "phone_number"))) || (email != null && emails.contains(email.trim().toLowerCase()))) found.add(u);
        }
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        int from = (page - 1) * ASSOCIATED_PAGE;
        for (int i = from; i < Math.min(found.size(), from + ASSOCIATED_PAGE); i++) {
            JsonObject u = found.get(i), info = AuthEndpoints.profile(u);
            int id = u.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("user_id", id);
            o.add("username", info.get("username"));
            o.add("fullname", info.get("full_name"));
            o.addProperty("profile_picture_url", State.str(u, "profile_picture_url") == null ? "" : State.str(u, "profile_picture_url"));
            o.add("verified_status", info.get("verified_status"));
            String status = ProfileEndpoints.friendshipStatus(state, meId, id);
            o.addProperty("friendship_status", status.equals("accepted") ? "accepted" : status.equals("pending") ? "requested"
                    : status.equals("requested") ? "pending" : null);
            out.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("data", out);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_count", found.size());
        pagination.addProperty("total_pages", (found.size() + ASSOCIATED_PAGE - 1) / ASSOCIATED_PAGE);
        JsonObject meta = new JsonObject();
        meta.add("pagination", pagination);
        body.add("meta", meta);
        return Response.json(200, body);
    }

    static Response markInvited(State state, Request req) {
        JsonObject me = state.requireUser(req);
        for (JsonObject contact : contactsOf(req)) {
            contact.addProperty("user_id", me.get("id").getAsInt());
            state.insert("invited_contacts", contact);
        }
        return Response.data(new JsonObject());
    }

    /** The {email, phone_number} entries of a PostContactRequestPayload body. */
    private static java.util.List<JsonObject> contactsOf(Request req) {
        JsonObject body = req.jsonObject();
        if (body == null || !body.has("contacts") || !body.get("contacts").isJsonArray()) throw new HttpError(422, "Contacts are required.");
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("contacts")) {
            JsonObject c = e.getAsJsonObject(), row = new JsonObject();
            row.addProperty("email", State.str(c, "email"));
            row.addProperty("phone_number", State.str(c, "phone_number"));
            out.add(row);
        }
        return out;
    }

    /** The digits of a phone number (null when it has none). */
    private static String digits(String phone) {
        if (phone == null) return null;
        String d = phone.replaceAll("[^0-9]", "");
        return d.isEmpty() ? null : d;
    }
}
