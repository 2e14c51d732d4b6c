/*
 * STAND-IN: the in-memory state of the stand-in REST server (see StubServer).
 *
 * Seed file (optional, JSON object):
 *   "users":  [{"id":1, "username":"alice", "email":"alice@example.com", "password":"secret",
 *               "full_name":"Alice Example", ...any other UserProfile field...}, ...]
 *   "config": {...fields of AppConfiguration that replace the defaults...}
 *   any other key (e.g. "posts", "comments", "groups"): an array of objects kept as a table,
 *   read and written by the endpoint groups of the parts that own them (table("posts")).
 * Every object in a table gets an integer "id" when it has none.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class State {

    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new LinkedHashMap<>();
    /** Session tokens -> user id. */
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final JsonObject config = ConfigEndpoints.defaults();
    private final SecureRandom random = new SecureRandom();

    public static State load(Path seed) throws IOException {
        State s = new State();
        if (seed != null) s.reset(Files.readString(seed, StandardCharsets.UTF_8));
        return s;
    }

    /** Forgets everything (rows, sessions, configuration) and loads the seed (JSON text; null: none). */
    public synchronized void reset(String seedJson) {
        tables.clear();
        nextIds.clear();
        tokens.clear();
        new java.util.ArrayList<>(config.keySet()).forEach(config::remove);
        ConfigEndpoints.defaults().entrySet().forEach(c -> config.add(c.getKey(), c.getValue()));
        if (seedJson == null) return;
        JsonElement root = JsonParser.parseString(seedJson);
        if (!root.isJsonObject()) throw new IllegalArgumentException("the seed must be a JSON object");
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            if (e.getKey().equals("config") && e.getValue().isJsonObject()) {
                e.getValue().getAsJsonObject().entrySet().forEach(c -> config.add(c.getKey(), c.getValue()));
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) insert(e.getKey(), item.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    /** The rows of a table (created empty on first use). Callers hold the state's lock (handlers do). */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** Adds a row, giving it the next free "id" when it has none; returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        JsonArray rows = table(table);
        int next = nextIds.getOrDefault(table, 1);
        if (row.has("id") && row.get("id").isJsonPrimitive() && row.get("id").getAsJsonPrimitive().isNumber()) {
            next = Math.max(next, row.get("id").getAsInt() + 1);
        } else {
            row.addProperty("id", next++);
        }
        nextIds.put(table, next);
        rows.add(row);
        return row;
    }

    /** The row with that id, or null. */
    public synchronized JsonObject byId(String table, int id) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    /** The first row whose field equals value (ignoring case), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            String v = str(o, field);
            if (v != null && v.equalsIgnoreCase(value.trim())) return o;
        }
        return null;
    }

    public synchronized boolean remove(String table, JsonObject row) { return table(table).remove(row); }

    public JsonObject config() { return config; }

    // ---------------------------------------------------------------- sessions

    public synchronized String newToken(int userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), userId);
        return sb.toString();
    }

    public synchronized void dropToken(String token) { tokens.remove(token); }

    /** The signed-in user of a request (access_token query values, or an Authorization header), or null. */
    public synchronized JsonObject userFor(StubServer.Request req) {
        java.util.List<String> candidates = new java.util.ArrayList<>();
        java.util.List<String> q = req.query.get("access_token");
        if (q != null) candidates.addAll(q);
        String auth = req.header("Authorization");
        if (auth != null) {
            String t = auth.trim();
            for (String prefix : new String[]{"Bearer ", "Token token=", "Token "}) {
                if (t.startsWith(prefix)) t = t.substring(prefix.length());
            }
            candidates.add(t.replace("\"", ""));
        }
        String h = req.header("access_token");
        if (h != null) candidates.add(h);
        for (String c : candidates) {
            Integer id = tokens.get(c);
            if (id != null) return byId("users", id);
        }
        return null;
    }

    /** Token of the request that names a live session, or null. */
    public synchronized String tokenOf(StubServer.Request req) {
        java.util.List<String> q = req.query.get("access_token");
        if (q != null) for (String c : q) if (tokens.containsKey(c)) return c;
        String auth = req.header("Authorization");
        if (auth != null) for (String c : tokens.keySet()) if (auth.endsWith(c)) return c;
        return null;
    }

    /** The signed-in user, or a 401 error. */
    public JsonObject requireUser(StubServer.Request req) {
        JsonObject u = userFor(req);
        if (u == null) throw new StubServer.HttpError(401, "You need to sign in or sign up before continuing.");
        return u;
    }

    // ---------------------------------------------------------------- JSON helpers

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int integer(JsonObject o, String field, int fallback) {
        try {
            JsonElement e = o == null ? null : o.get(field);
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    public static boolean bool(JsonObject o, String field, boolean fallback) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return fallback;
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : Boolean.parseBoolean(e.getAsString());
    }

    /** First present, non-empty string among the fields. */
    public static String first(JsonObject o, String... fields) {
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }
}
