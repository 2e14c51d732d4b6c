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
 * State: table "earnings" {user_id, amount, memo, created_at} (from the seed) and "redemptions"
 * {user_id, amount, memo, created_at, status_name}; the pending balance is what was earned less
 * what was redeemed. A user's "paypal_verified" field answers is_paypal_verified.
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
    }

    private static Response balance(State state, Request req) {
        int userId = req.queryInt("user_id", -1);
        JsonObject user = state.byId("users", userId);
        if (user == null) throw new HttpError(404, "No such user.");
        boolean debit = "debit".equalsIgnoreCase(req.query("type"));
        JsonArray transactions = new JsonArray();
        for (JsonElement e : state.table(debit ? "redemptions" : "earnings")) {
            JsonObject row = e.getAsJsonObject();
            if (State.integer(row, "user_id", -2) != userId) continue;
            JsonObject t = new JsonObject();
            t.addProperty("created_at", State.str(row, "created_at"));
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
}
