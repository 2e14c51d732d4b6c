/*
 * STAND-IN: the creator screens' routes of the stand-in REST server (see StubServer): the bank
 * (balance and recent activity) and redemptions.
 *
 * Routes (app/network/api AccountApi):
 *   GET  api/v2/balance?type=credit|debit&user_id  -> AccountV2 {balance, total, transactions:
 *        [{created_at, memo, amount, status_name}], is_paypal_verified, pending_balance, ...}:
 *        credit lists the user's earnings, debit their redemptions
 *   GET  api/v1/account/bank (session)             -> DW<Account{pending_balance}>
 *   POST api/v1/account/redeem?amount (session)    -> TsuResponse; the amount must be over 0 and at
 *        most the pending balance, which it lowers
 *   GET  api/v2/balance?type=credit&user_id&days_ago -> [{date, amount}]: the user's earnings of
 *        each of the last days_ago days (today included), oldest first
 * PayPal (the sign-in is a stand-in page; PayPalFragment reaches it through Settings.getPayPalConnectUrl):
 *   GET  paypal/connect/?...&redirect_uri=URI -> an HTML page whose "Log in" link goes to URI?code=CODE,
 *        a new one-time code (table "paypal_codes" {code, used})
 *   POST api/v1/account/paypalvalidation (session) {response: {code}} -> DW<{is_paypal_verified,
 *        payer_id, user_id}>: an unused code verifies the user's PayPal account ("paypal_verified",
 *        "paypal_payer_id"); any other code is refused (422)
 * Insights (app/network/api AccountStatsApi, signed in):
 *   GET  api/v3/post_stats?days_ago[&post_id][&time_frame] -> DW<{stats: [{date, view_count,
 *        like_count, comment_count, share_count, support_count}], percent_changes: {view_percent_change,
 *        ...}}>: one entry a day over the user's posts (or the one post), and each total's change
 *        in percent against the days_ago days before
 *   GET  api/v3/post_stats/metrics?metric&days_ago&page -> {data: [InsightsPostInfo]}: the user's
 *        posts by their total of that metric over the period (count), highest first, 10 a page
 *   GET  api/v1/account/tree?page&count&dir -> DW<FamilyTreeResponse>: the user, who invited them,
 *        and the users they invited (ordered by join date, dir desc or asc), a page of count
 *   GET  api/v3/user/top_supporters?start_date -> {data: [UserShortInfo]}: the ten users who
 *        supported the user most since that date
 * State: table "earnings" {user_id, amount, memo, created_at} (from the seed) and "redemptions"
 * {user_id, amount, memo, created_at, status_name}; the pending balance is what was earned less
 * what was redeemed. A user's "paypal_verified" field answers is_paypal_verified, "invited_by_id"
 * (a user id, as the sign-up sends it) places them in the family tree, "joined_at" (an ISO
 * date-time, sent with the user) orders it. Table "post_stats" {post_id, date, views, likes,
 * comments, shares, supports} holds each post's counts of a day; "supports" {user_id, to_user_id,
 * created_at} who supported whom.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class CreatorEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v2/balance", req -> balance(state, req));
        server.route("GET", "api/v1/account/bank", req -> bank(state, req));
        server.route("POST", "api/v1/account/redeem", req -> redeem(state, req));
        server.route("GET", "paypal/connect", req -> payPalSignIn(state, req));
        server.route("POST", "api/v1/account/paypalvalidation", req -> payPalValidation(state, req));
        server.route("GET", "api/v3/post_stats", req -> postStats(state, req));
        server.route("GET", "api/v3/post_stats/metrics", req -> postMetrics(state, req));
        server.route("GET", "api/v1/account/tree", req -> familyTree(state, req));
        server.route("GET", "api/v3/user/top_supporters", req -> topSupporters(state, req));
    }

    private static Response balance(State state, Request req) {
        int userId = req.queryInt("user_id", -1);
        JsonObject user = state.byId("users", userId);
        if (user == null) throw new HttpError(404, "No such user.");
        if (req.query("days_ago") != null) return earningsByDay(state, userId, req.queryInt("days_ago", 7));
        boolean debit = "debit".equalsIgnoreCase(req.query("type"));
        JsonArray transactions = new JsonArray();
        for (JsonElement e : state.table(debit ? "redemptions" : "earnings")) {
            JsonObject row = e.getAsJsonObject();
            if (State.integer(row, "user_id", -2) != userId) continue;
            JsonObject t = new JsonObject();
            t.addProperty("created_at", String.valueOf(dayOf(row, "created_at")));
            t.addProperty("memo", State.str(row, "memo") == null ? "" : State.str(row, "memo"));
            t.addProperty("amount", row.get("amount").getAsDouble());
            t.addProperty("status_name", State.first(row, "status_name") == null ? "completed" : State.str(row, "status_name"));
            transactions.add(t);
        }
        double earned = sum(state, "earnings", userId);
        double pending = earned - sum(state, "redemptions", userId);
        JsonObject account = new JsonObject();
        account.addProperty("balance", pending);
        account.addProperty("total", earned);
        account.add("transactions", transactions);
        account.addProperty("is_paypal_verified", State.bool(user, "paypal_verified", false));
        account.addProperty("pending_balance", pending);
        account.addProperty("user_monetization_policy_version", 1);
        account.addProperty("current_monetization_policy_version", 1);
        return Response.json(200, account);
    }

    private static Response bank(State state, Request req) {
        int userId = State.integer(state.requireUser(req), "id", -1);
        JsonObject account = new JsonObject();
        account.addProperty("pending_balance", sum(state, "earnings", userId) - sum(state, "redemptions", userId));
        return Response.data(account);
    }

    private static Response redeem(State state, Request req) {
        int userId = State.integer(state.requireUser(req), "id", -1);
        double amount;
        try {
            amount = Double.parseDouble(req.query("amount"));
        } catch (RuntimeException e) {
            throw new HttpError(422, "The amount is not a number.");
        }
        double pending = sum(state, "earnings", userId) - sum(state, "redemptions", userId);
        if (amount <= 0 || amount > pending + 1e-9) {
            throw new HttpError(422, "The amount must be more than 0 and at most your balance.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("amount", amount);
        row.addProperty("memo", "Redemption");
        row.addProperty("created_at", LocalDate.now().toString());
        row.addProperty("status_name", "pending");
        state.insert("redemptions", row);
        return Response.ok("Your redemption request was sent.");
    }

    private static double sum(State state, String table, int userId) {
        double total = 0;
        for (JsonElement e : state.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (State.integer(row, "user_id", -2) == userId) total += row.get("amount").getAsDouble();
        }
        return total;
    }

    // ---------------------------------------------------------------- earnings by day, insights

    private static final String[] METRICS = {"views", "likes", "comments", "shares", "supports"};
    private static final String[] COUNT_FIELDS = {"view_count", "like_count", "comment_count", "share_count", "support_count"};
    private static final String[] PERCENT_FIELDS = {"view_percent_change", "like_percent_change",
            "comment_percent_change", "share_percent_change", "support_percent_change"};

    private static Response earningsByDay(State state, int userId, int days) {
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (int i = days - 1; i >= 0; i--) {
            String day = today.minusDays(i).toString();
            double amount = 0;
            for (JsonElement e : state.table("earnings")) {
                JsonObject row = e.getAsJsonObject();
                if (State.integer(row, "user_id", -2) == userId && day.equals(String.valueOf(dayOf(row, "created_at")))) {
                    amount += row.get("amount").getAsDouble();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            o.addProperty("amount", amount);
            out.add(o);
        }
        return Response.json(200, out);
    }

    /** A row's day: its field's date, or (seeds written for any day) today less its "days_ago". */
    static LocalDate dayOf(JsonObject row, String field) {
        if (row.has("days_ago")) return LocalDate.now().minusDays(State.integer(row, "days_ago", 0));
        return LocalDate.parse(State.str(row, field));
    }

    /** The ids of the posts of userId, or just postId when it is one of them. */
    private static java.util.Set<Integer> postsOf(State state, int userId, int postId) {
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            int id = State.integer(p, "id", -1);
            if (State.integer(p, "user_id", -2) == userId && (postId < 0 || postId == id)) ids.add(id);
        }
        return ids;
    }

    /** The sums of each metric over the posts in [from, to] (dates inclusive). */
    private static long[] totals(State state, java.util.Set<Integer> posts, LocalDate from, LocalDate to) {
        long[] sums = new long[METRICS.length];
        for (JsonElement e : state.table("post_stats")) {
            JsonObject row = e.getAsJsonObject();
            if (!posts.contains(State.integer(row, "post_id", -1))) continue;
            LocalDate day = dayOf(row, "date");
            if (day.isBefore(from) || day.isAfter(to)) continue;
            for (int m = 0; m < METRICS.length; m++) sums[m] += State.integer(row, METRICS[m], 0);
        }
        return sums;
    }

    private static Response postStats(State state, Request req) {
        int userId = State.integer(state.requireUser(req), "id", -1);
        int days = Math.max(1, req.queryInt("days_ago", 7));
        java.util.Set<Integer> posts = postsOf(state, userId, req.queryInt("post_id", -1));
        LocalDate today = LocalDate.now();
        JsonArray stats = new JsonArray();
        for (int i = days - 1; i >= 0; i--) {
            LocalDate day = today.minusDays(i);
            long[] sums = totals(state, posts, day, day);
            JsonObject o = new JsonObject();
            o.addProperty("date", day.toString());
            for (int m = 0; m < METRICS.length; m++) o.addProperty(COUNT_FIELDS[m], sums[m]);
            stats.add(o);
        }
        long[] now = totals(state, posts, today.minusDays(days - 1), today);
        long[] before = totals(state, posts, today.minusDays(2L * days - 1), today.minusDays(days));
        JsonObject changes = new JsonObject();
        for (int m = 0; m < METRICS.length; m++) changes.addProperty(PERCENT_FIELDS[m], percentChange(before[m], now[m]));
        JsonObject body = new JsonObject();
        body.add("stats", stats);
        body.add("percent_changes", changes);
        return Response.data(body);
    }

    /** The change from before to now in whole percent; from nothing, 100 when there is something now. */
    static int percentChange(long before, long now) {
        if (before == 0) return now > 0 ? 100 : 0;
        return (int) Math.round((now - before) * 100.0 / before);
    }

    private static Response postMetrics(State state, Request req) {
        int userId = State.integer(state.requireUser(req), "id", -1);
        String metric = req.query("metric") == null ? "likes" : req.query("metric");
        int m = java.util.Arrays.asList(METRICS).indexOf(metric);
        if (m < 0) throw new HttpError(422, "Unknown metric.");
        int days = req.queryInt("days_ago", 7);
        int page = Math.max(1, req.queryInt("page", 1));
        LocalDate today = LocalDate.now();
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : state.table("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (State.integer(p, "user_id", -2) != userId) continue;
            int id = State.integer(p, "id", -1);
            long count = totals(state, java.util.Set.of(id), today.minusDays(days - 1), today)[m];
            String created = State.str(p, "created_at") == null ? today.toString() : State.str(p, "created_at");
            String picture = State.str(p, "picture_url");
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("content", State.str(p, "content") == null ? "" : State.str(p, "content"));
            o.addProperty("title", State.str(p, "title") == null ? "" : State.str(p, "title"));
            o.addProperty("privacy", State.integer(p, "privacy", 0));
            o.addProperty("has_stream", false);
            o.addProperty("has_video", State.str(p, "stream") != null);
            o.addProperty("has_gif", false);
            o.addProperty("has_picture", picture != null);
            o.addProperty("has_commerce", false);
            o.addProperty("created_at", created);
            o.addProperty("updated_at", created);
            o.addProperty("picture_url", picture == null ? "" : picture);
            o.addProperty("timestamp", created);
            o.addProperty("count", count);
            rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(b.get("count").getAsLong(), a.get("count").getAsLong()));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(rows.size(), page * 10); i++) data.add(rows.get(i));
        JsonObject body = new JsonObject();
        body.add("data", data);
        return Response.json(200, body);
    }

    private static java.util.List<JsonObject> invitedBy(State state, int userId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : state.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (State.integer(u, "invited_by_id", -1) == userId) out.add(u);
        }
        return out;
    }

    private static Response familyTree(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int userId = State.integer(me, "id", -1);
        int page = Math.max(1, req.queryInt("page", 1));
        int count = Math.max(1, req.queryInt("count", 10));
        java.util.List<JsonObject> children = invitedBy(state, userId);
        children.sort(java.util.Comparator.comparing((JsonObject u) -> State.str(u, "joined_at"),
                java.util.Comparator.nullsFirst(java.util.Comparator.naturalOrder())).thenComparingInt(u -> State.integer(u, "id", 0)));
        if (!"asc".equalsIgnoreCase(req.query("dir"))) java.util.Collections.reverse(children);
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(children.size(), page * count); i++) {
            pageRows.add(ProfileEndpoints.shortInfo(state, children.get(i), me));
        }
        int network = 0;
        java.util.ArrayDeque<JsonObject> queue = new java.util.ArrayDeque<>(children);
        while (!queue.isEmpty()) {
            JsonObject u = queue.poll();
            network++;
            queue.addAll(invitedBy(state, State.integer(u, "id", -1)));
        }
        JsonObject inviter = state.byId("users", State.integer(me, "invited_by_id", -1));
        JsonObject body = new JsonObject();
        body.add("children", pageRows);
        body.add("invited_by", inviter == null ? null : ProfileEndpoints.shortInfo(state, inviter, me));
        body.add("user", ProfileEndpoints.shortInfo(state, me, me));
        body.addProperty("children_count", children.size());
        body.addProperty("friend_count", State.integer(me, "friend_count", 0));
        body.addProperty("follower_count", State.integer(me, "follower_count", 0));
        body.addProperty("network_count", network);
        return Response.data(body);
    }

    private static Response topSupporters(State state, Request req) {
        JsonObject me = state.requireUser(req);
        int userId = State.integer(me, "id", -1);
        LocalDate since;
        try {
            since = LocalDate.parse(req.query("start_date"));
        } catch (RuntimeException e) {
            throw new HttpError(422, "start_date is not a date.");
        }
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (JsonElement e : state.table("supports")) {
            JsonObject row = e.getAsJsonObject();
            if (State.integer(row, "to_user_id", -2) != userId) continue;
            if (dayOf(row, "created_at").isBefore(since)) continue;
            counts.merge(State.integer(row, "user_id", -1), 1, Integer::sum);
        }
        java.util.List<Integer> ids = new java.util.ArrayList<>(counts.keySet());
        ids.sort((a, b) -> counts.get(b) - counts.get(a) != 0 ? counts.get(b) - counts.get(a) : a - b);
        JsonArray data = new JsonArray();
        for (int id : ids.subList(0, Math.min(10, ids.size()))) {
            JsonObject u = state.byId("users", id);
            if (u != null) data.add(ProfileEndpoints.shortInfo(state, u, me));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return Response.json(200, body);
    }

    // ---------------------------------------------------------------- PayPal

    private static Response payPalSignIn(State state, Request req) {
        String redirect = req.query("redirect_uri");
        if (redirect == null) throw new HttpError(400, "redirect_uri is missing.");
        String code = "PP-" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject row = new JsonObject();
        row.addProperty("code", code);
        row.addProperty("used", false);
        state.insert("paypal_codes", row);
        String target = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code;
        String html = "<html><head><title>PayPal (stand-in)</title></head><body>"
                + "<h1>Log in with PayPal</h1><p>A stand-in of PayPal's sign-in page.</p>"
                + "<a id=\"login\" href=\"" + target.replace("&", "&amp;") + "\">Log in</a>"
                + "</body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Response payPalValidation(State state, Request req) {
        JsonObject user = state.requireUser(req);
        JsonObject body = req.jsonObject();
        JsonObject response = body == null || !body.has("response") ? null : body.getAsJsonObject("response");
        String code = response == null ? null : State.str(response, "code");
        JsonObject row = code == null ? null : state.find("paypal_codes", "code", code);
        if (row == null || State.bool(row, "used", true)) throw new HttpError(422, "The PayPal sign-in is not valid.");
        row.addProperty("used", true);
        String payer = "PAYER" + Integer.toHexString(code.hashCode()).toUpperCase();
        user.addProperty("paypal_verified", true);
        user.addProperty("paypal_payer_id", payer);
        JsonObject out = new JsonObject();
        out.addProperty("is_paypal_verified", true);
        out.addProperty("payer_id", payer);
        out.addProperty("user_id", State.integer(user, "id", -1));
        return Response.data(out);
    }
}
