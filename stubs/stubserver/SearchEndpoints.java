/*
 * STAND-IN: the search endpoints of the stand-in REST server (see StubServer), part of the
 * communities and search screens (app/feed/nav SearchApi).
 *
 * Routes:
 *   GET api/v1/search/mentions/{search_term}?limit -> DW<[MentionUser]>: the other users whose
 *       username or full name holds the term (any case), usernames starting with it first
 *   GET api/v1/search/{search_term}?limit -> DW<SearchResponse>: {"user": [SearchUser] (as
 *       api/v1/search/users, ProfileEndpoints), "group": [Group], "hashtag": [HashTag]}
 *   GET api/v1/search/groups/{search_term}?topics_only&limit -> DW<[Group]>: the communities whose
 *       name or description holds the term (any case); topics_only: whose topic's name holds it
 *   GET api/v1/search/hashtags/{search_term}?limit -> DW<[HashTag]>: the hashtags of the posts
 *       (words after "#", without it) that hold the term; a tag's id is its place among all the
 *       posts' tags, oldest post first, and it is its own main_hashtag_id
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class SearchEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/search/mentions/{search_term}", req -> mentions(state, req));
        server.route("GET", "api/v1/search/groups/{search_term}", req -> Response.data(groups(state, req)));
        server.route("GET", "api/v1/search/hashtags/{search_term}", req -> Response.data(hashtags(state, req)));
        server.route("GET", "api/v1/search/{search_term}", req -> any(state, req));
    }

    static Response any(State state, Request req) {
        JsonObject out = new JsonObject();
        String users = new String(ProfileEndpoints.searchUsers(state, req).body, StandardCharsets.UTF_8);
        out.add("user", JsonParser.parseString(users).getAsJsonObject().getAsJsonObject("data").get("users"));
        out.add("group", groups(state, req));
        out.add("hashtag", hashtags(state, req));
        return Response.data(out);
    }

    static JsonArray groups(State state, Request req) {
        int me = state.requireUser(req).get("id").getAsInt();
        String term = String.valueOf(req.path("search_term")).toLowerCase(Locale.ROOT).replaceFirst("^/", "");
        boolean topicsOnly = Boolean.parseBoolean(req.query("topics_only"));
        int limit = CommunityEndpoints.parseInt(req.query("limit"), 100);
        JsonArray out = new JsonArray();
        for (JsonElement e : state.table("groups")) {
            JsonObject g = CommunityEndpoints.groupJson(state, e.getAsJsonObject(), me);
            String text;
            if (topicsOnly) {
                JsonElement topic = g.get("topic");
                text = topic != null && topic.isJsonObject() ? String.valueOf(State.str(topic.getAsJsonObject(), "name")) : "";
            } else {
                text = State.str(g, "name") + " " + State.str(g, "description");
            }
            if (out.size() < limit && text.toLowerCase(Locale.ROOT).contains(term)) out.add(g);
        }
        return out;
    }

    static JsonArray hashtags(State state, Request req) {
        state.requireUser(req);
        String term = String.valueOf(req.path("search_term")).toLowerCase(Locale.ROOT).replaceFirst("^#", "");
        int limit = CommunityEndpoints.parseInt(req.query("limit"), 100);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : state.table("posts")) posts.add(e.getAsJsonObject());
        posts.sort(Comparator.comparingLong(p -> p.get("id").getAsLong()));
        Map<String, String> tags = new LinkedHashMap<>();
        for (JsonObject p : posts) {
            Matcher m = TAG.matcher(String.valueOf(State.str(p, "content")));
            while (m.find()) tags.putIfAbsent(m.group(1).toLowerCase(Locale.ROOT), m.group(1));
        }
        JsonArray out = new JsonArray();
        int id = 0;
        for (String tag : tags.values()) {
            id++;
            if (out.size() >= limit || !tag.toLowerCase(Locale.ROOT).contains(term)) continue;
            JsonObject h = new JsonObject();
            h.addProperty("id", id);
            h.addProperty("text", tag);
            h.addProperty("main_hashtag_id", id);
            out.add(h);
        }
        return out;
    }

    private static final Pattern TAG = Pattern.compile("#(\\w+)");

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
