/*
 * STAND-IN: the search endpoints of the stand-in REST server (see StubServer), part of the
 * communities and search screens (app/feed/nav SearchApi).
 *
 * Routes:
 *   GET api/v1/search/mentions/{search_term}?limit -> DW<[MentionUser]>: the other users whose
 *       username or full name holds the term (any case), usernames starting with it first
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class SearchEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/search/mentions/{search_term}", req -> mentions(state, req));
    }

    static Response mentions(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        String term = String.valueOf(req.path("search_term")).toLowerCase(Locale.ROOT).replaceFirst("^@", "");
        int limit = CommunityEndpoints.parseInt(req.query("limit"), 100);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("id").getAsInt() == me) continue;
            JsonObject p = AuthEndpoints.profile(u);
            String username = String.valueOf(State.str(p, "username")).toLowerCase(Locale.ROOT);
            String full = String.valueOf(State.str(p, "full_name")).toLowerCase(Locale.ROOT);
            if (username.contains(term) || full.contains(term)) found.add(p);
        }
        found.sort(Comparator.comparing((JsonObject p) -> !String.valueOf(State.str(p, "username")).toLowerCase(Locale.ROOT).startsWith(term))
                .thenComparing(p -> String.valueOf(State.str(p, "username"))));
        JsonArray out = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject m = new JsonObject();
            m.addProperty("id", p.get("id").getAsInt());
            m.addProperty("username", State.str(p, "username"));
            m.addProperty("full_name", State.str(p, "full_name"));
            String picture = State.str(p, "profile_picture_url");
            m.addProperty("profile_picture_url", picture == null ? "" : picture);
            m.addProperty("verified_status", State.integer(p, "verified_status", 0));
            m.addProperty("url", "/" + State.str(p, "username"));
            out.add(m);
        }
        return Response.data(out);
    }
}
