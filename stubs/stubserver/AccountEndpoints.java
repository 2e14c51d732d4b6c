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
        return Response.json(right ? 200 : 422, out);
    }

    static Response page(String name) {
        String title;
        switch (name) {
            case "support": title = "Support"; break;
            case "terms": title = "Terms of Service"; break;
            case "privacy": title = "Privacy Policy"; break;
            case "payment-policy": title = "Payment Policy"; break;
            case "copyright": title = "Copyright"; break;
            case "release-notes": title = "Release Notes"; break;
            default: throw new HttpError(404, "no such page: " + name);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>The stand-in server's " + title.toLowerCase() + " page.</p></body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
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
}
