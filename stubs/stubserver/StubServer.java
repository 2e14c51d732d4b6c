/*
 * STAND-IN: the app's REST server (the real backend can't be had here).
 *
 * A small working replacement built on the JDK's com.sun.net.httpserver: in-memory state (State),
 * optionally loaded from a seed JSON file, answering in the JSON shapes the app's models read
 * (the DataWrapper envelope {data, error, message, error_code, can_unblock} where the app's API
 * interfaces declare it). Each request it answers is logged on one line to standard error.
 *
 * Endpoints come in groups (classes implementing Endpoints); every part of the app adds its own
 * group to GROUPS below and registers its routes with route("GET", "api/v1/...", handler).
 * Paths are written without the leading slash; "{name}" matches one path segment.
 *
 * Run alone:  java -cp ... stubserver.StubServer [--port N] [--seed FILE]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {

    /** Every endpoint group; each part of the app adds its own line. */
    static final List<Endpoints> GROUPS = List.of(
            new AuthEndpoints(),
            new ConfigEndpoints(),
            new FeedEndpoints(),
            new AccountEndpoints(),
            new ProfileEndpoints(),
            new ProfileEditEndpoints(),
            new MessagingEndpoints(),
            new NotificationEndpoints(),
            new CommunityEndpoints(),
            new CreateEndpoints(),
            new CreatorEndpoints(),
            new SearchEndpoints(),
            new AlvaniaEndpoints(),
            new LiveEndpoints(),
            new ConferenceEndpoints(),
            new DisplayCaseEndpoints()
    );

    /** Requests being answered now, and when the last one ended (shared with the start program). */
    public static final String INFLIGHT_KEY = "stubserver.inflight";
    public static final String LAST_KEY = "stubserver.last";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final State state;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger inflight = new AtomicInteger();
    private final AtomicLong lastActivity = new AtomicLong(System.currentTimeMillis());
    private HttpServer http;

    public StubServer(State state) {
        this.state = state;
        for (Endpoints group : GROUPS) group.register(this, state);
    }

    public State state() { return state; }

    /** Adds a route. path: without leading slash, "{name}" for one segment. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        http.start();
        System.getProperties().put(INFLIGHT_KEY, inflight);
        System.getProperties().put(LAST_KEY, lastActivity);
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL with trailing slash, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() { if (http != null) http.stop(0); }

    // ---------------------------------------------------------------- request handling

    private void exchange(HttpExchange ex) throws IOException {
        inflight.incrementAndGet();
        lastActivity.set(System.currentTimeMillis());
        // a client that drops the connection while it is answered (a video player that lets go of
        // its load) makes the answer throw: the request still ends here, or the start program would
        // wait for it after every command
        try {
            answer(ex);
        } finally {
            lastActivity.set(System.currentTimeMillis());
            inflight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        // from the request line as sent: "//api/..." must stay a path, not an authority
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        String rawQuery = q < 0 ? null : target.substring(q + 1);
        Response response;
        Request request = null;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            request = new Request(method, rawPath, rawQuery, ex.getRequestHeaders(), body);
            response = dispatch(request);
        } catch (HttpError e) {
            response = Response.error(e.status, e.getMessage(), e.code);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Response.error(500, "stand-in server: " + e, 500);
        }
        byte[] out = response.body;
        ex.getResponseHeaders().set("Content-Type", response.contentType);
        // A 401 to a request without a valid session token refuses that token: it carries the
        // challenge, which a 401 for a wrong password given in the body does not.
        if (response.status == 401 && request != null && state.userFor(request) == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Token");
        }
        ex.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
        String who = "";
        if (request != null) {
            JsonObject user = state.userFor(request);
            if (user != null) who = " [" + State.str(user, "username") + "]";
        }
        System.err.println("stubserver: " + method + " " + rawPath + (rawQuery == null ? "" : "?" + rawQuery)
                + " -> " + response.status + who);
    }

    Response dispatch(Request req) {
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = r.match(req.path);
            if (params == null) continue;
            pathKnown = true;
            if (!r.method.equalsIgnoreCase(req.method)) continue;
            if (best == null || r.literals > best.literals) { best = r; bestParams = params; }
        }
        if (best == null) {
            return pathKnown ? Response.error(405, "method not allowed: " + req.method + " " + req.path, 405)
                    : Response.error(404, "no such endpoint in the stand-in server: " + req.method + " " + req.path, 404);
        }
        req.pathParams.putAll(bestParams);
        synchronized (state) {
            return best.handler.handle(req);
        }
    }

    // ---------------------------------------------------------------- API for endpoint groups

    public interface Handler { Response handle(Request request); }

    /** A group of endpoints; register adds its routes. */
    public interface Endpoints { void register(StubServer server, State state); }

    /** Thrown by a handler: answered as a DataWrapper with error=true. */
    public static final class HttpError extends RuntimeException {
        public final int status, code;
        public HttpError(int status, String message) { this(status, message, status); }
        public HttpError(int status, String message, int code) { super(message); this.status = status; this.code = code; }
    }

    public static final class Request {
        public final String method;
        /** Decoded path without the leading slash. */
        public final String path;
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public final Headers headers;
        public final byte[] body;
        private JsonElement json;

        Request(String method, String rawPath, String rawQuery, Headers headers, byte[] body) {
            this.method = method;
            String p = decode(rawPath);
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            this.path = p;
            this.headers = headers;
            this.body = body;
            parseForm(rawQuery, query);
        }

        /** Last value of a query parameter, or null. */
        public String query(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
        }

        public int queryInt(String name, int fallback) {
            String v = query(name);
            try { return v == null ? fallback : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return fallback; }
        }

        public String path(String name) { return pathParams.get(name); }

        public int pathInt(String name) {
            try { return Integer.parseInt(pathParams.get(name)); }
            catch (RuntimeException e) { throw new HttpError(400, "bad " + name + ": " + pathParams.get(name)); }
        }

        public String header(String name) { return headers.getFirst(name); }

        public String bodyText() { return new String(body, StandardCharsets.UTF_8); }

        /** The body as JSON (JsonNull when empty or not JSON). */
        public JsonElement json() {
            if (json == null) {
                try {
                    String t = bodyText().trim();
                    json = t.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(t);
                } catch (RuntimeException e) {
                    json = JsonNull.INSTANCE;
                }
            }
            return json;
        }

        /** The body as a JSON object (empty when it is not one). */
        public JsonObject jsonObject() {
            JsonElement j = json();
            return j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        }

        /** Form fields: application/x-www-form-urlencoded, or the text parts of multipart/form-data. */
        public Map<String, String> form() {
            Map<String, String> out = new LinkedHashMap<>();
            String ct = header("Content-Type");
            if (ct == null) return out;
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                Map<String, List<String>> m = new LinkedHashMap<>();
                parseForm(bodyText(), m);
                m.forEach((k, v) -> out.put(k, v.get(v.size() - 1)));
            } else if (ct.startsWith("multipart/")) {
                for (Part part : parts()) if (part.filename == null) out.put(part.name, part.text());
            }
            return out;
        }

        /** Parts of a multipart body. */
        public List<Part> parts() {
            String ct = header("Content-Type");
            int b = ct == null ? -1 : ct.indexOf("boundary=");
            if (b < 0) return Collections.emptyList();
            String boundary = ct.substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) boundary = boundary.substring(0, semi);
            return Part.parse(body, boundary);
        }
    }

    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
        }

        public String text() { return new String(data, StandardCharsets.UTF_8); }

        static List<Part> parse(byte[] body, String boundary) {
            List<Part> parts = new ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) break;
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null, filename = null, type = null;
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                int dataEnd = next - 2; // CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                parts.add(new Part(name, filename, type, data));
                pos = next;
            }
            return parts;
        }

        private static String attr(String line, String key) {
            int i = line.indexOf(" " + key + "=\"");
            if (i < 0) i = line.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int s = i + key.length() + 3;
            int e = line.indexOf('"', s);
            return e < 0 ? null : line.substring(s, e);
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status; this.contentType = contentType; this.body = body;
        }

        public static Response json(int status, JsonElement json) {
            return new Response(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /** 200 with the DataWrapper envelope around data. */
        public static Response data(JsonElement data) { return data(data, null); }

        public static Response data(JsonElement data, String message) {
            JsonObject o = new JsonObject();
            o.add("data", data == null ? JsonNull.INSTANCE : data);
            o.addProperty("error", false);
            o.addProperty("message", message);
            o.addProperty("error_code", 0);
            return json(200, o);
        }

        /** TsuResponse / GeneralResponse: {error:false, message}. */
        public static Response ok(String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", false);
            o.addProperty("message", message == null ? "" : message);
            o.addProperty("error_code", 0);
            return json(200, o);
        }

        /** An error in the DataWrapper/TsuResponse shape: {data:null, error:true, message, error_code}. */
        public static Response error(int status, String message, int code) {
            JsonObject o = new JsonObject();
            o.add("data", JsonNull.INSTANCE);
            o.addProperty("error", true);
            o.addProperty("message", message);
            o.addProperty("error_code", code);
            return json(status, o);
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final int literals;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            String p = path;
            while (p.startsWith("/")) p = p.substring(1);
            this.segments = p.isEmpty() ? new String[0] : p.split("/");
            int n = 0;
            for (String s : segments) if (!s.startsWith("{")) n++;
            this.literals = n;
            this.handler = handler;
        }

        Map<String, String> match(String path) {
            String[] parts = path.isEmpty() ? new String[0] : path.split("/");
            if (parts.length != segments.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) params.put(s.substring(1, s.length() - 1), parts[i]);
                else if (!s.equals(parts[i])) return null;
            }
            return params;
        }
    }

    static String decode(String s) {
        return s == null ? "" : URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    // ---------------------------------------------------------------- for tests

    private static StubServer forTests;

    /**
     * For Robolectric tests: one server per sandbox (the app's ServerUrls keeps the first URL it
     * reads), started on first use. Each call resets its state to the seed (JSON text, or null)
     * and sets the app's environment setting to it (tsu.environment=local, tsu.server.url).
     */
    public static synchronized StubServer forTests(String seedJson) {
        try {
            if (forTests == null) forTests = new StubServer(new State()).start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        forTests.state.reset(seedJson);
        System.setProperty(app.network.api.Settings.ENVIRONMENT_PROPERTY, "local");
        System.setProperty(app.network.api.Settings.LOCAL_URL_PROPERTY, forTests.baseUrl());
        System.setProperty(com.calvofen.CalvofenSDK.SERVER_URL_PROPERTY, forTests.baseUrl());
        System.setProperty(AuthEndpoints.TWITTER_REQUEST_TOKEN_URL, forTests.baseUrl() + AuthEndpoints.TWITTER_REQUEST_TOKEN);
        return forTests;
    }

    /** A seed file's text, for forTests (path relative to the project root, e.g. stubs/seed-example.json). */
    public static String seed(String path) {
        try {
            return java.nio.file.Files.readString(Path.of(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- standalone

    public static void main(String[] args) throws Exception {
        int port = 0;
        Path seed = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--seed")) seed = Path.of(args[++i]);
        }
        StubServer s = new StubServer(State.load(seed)).start(port);
        System.out.println("stand-in server at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
