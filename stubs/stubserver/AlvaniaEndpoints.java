/*
 * STAND-IN: the Alvania CMS that the learning center reads (app/network/api AlvaniaApi), served by
 * the stand-in server under "alvania/" (the app's Settings.getAlvaniaServerUrl: the local server's
 * address plus "/alvania/", or the tsu.alvania.url property).
 *
 * Routes:
 *   GET alvania/api/v2 -> {refs: [{id, ref, label, isMasterRef}]}: the master ref, a fingerprint of
 *       the current content (it changes when the content does)
 *   GET alvania/api/v2/documents/search?ref&q[&orderings] -> a page of documents: q holds predicates
 *       [[at(document.type, "page_menu")]] (the menus, by their order number) or
 *       [[at(document.id, "ID")]] (that document); a ref other than the master ref is refused (400)
 * State: table "alvania_menus" {menu_id, title, order, items: [{title, document_id}]} and
 * "alvania_documents" {document_id, title, username, body: [{type, text, spans}], image_url, video_url},
 * from the seed; each is sent in the CMS's document shape (PageMenuResponse, DocumentInfoResponse).
 * A media url given as a path ("/media/<name>", a file of stubs/media) is sent with this server's
 * address, as the CMS's media host would be.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class AlvaniaEndpoints implements StubServer.Endpoints {

    private static final Pattern AT = Pattern.compile("at\\(document\\.(type|id),\\s*\"([^\"]*)\"\\)");
    private static final String PUBLISHED = "2026-01-01T00:00:00+0000";

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "alvania/api/v2", req -> masterRef(state));
        server.route("GET", "alvania/api/v2/documents/search", req -> search(state, req));
    }

    /** The master ref: a fingerprint of the menus and documents. */
    static String ref(State state) {
        String content = state.table("alvania_menus").toString() + state.table("alvania_documents");
        return "master-" + Integer.toHexString(content.hashCode());
    }

    private static Response masterRef(State state) {
        JsonObject ref = new JsonObject();
        ref.addProperty("id", "master");
        ref.addProperty("ref", ref(state));
        ref.addProperty("label", "Master");
        ref.addProperty("isMasterRef", true);
        JsonArray refs = new JsonArray();
        refs.add(ref);
        JsonObject body = new JsonObject();
        body.add("refs", refs);
        return Response.json(200, body);
    }

    private static Response search(State state, Request req) {
        if (!ref(state).equals(req.query("ref"))) throw new HttpError(400, "The ref is not the master ref.");
        Matcher m = AT.matcher(req.query("q") == null ? "" : req.query("q"));
        if (!m.find()) throw new HttpError(400, "The query has no at(document.type|id, ...) predicate.");
        List<JsonObject> results = new ArrayList<>();
        if (m.group(1).equals("type")) {
            if (m.group(2).equals("page_menu")) {
                List<JsonObject> menus = new ArrayList<>();
                for (JsonElement e : state.table("alvania_menus")) menus.add(e.getAsJsonObject());
                menus.sort(Comparator.comparingInt(o -> State.integer(o, "order", 0)));
                for (JsonObject menu : menus) results.add(menuDocument(menu));
            }
        } else {
            for (JsonElement e : state.table("alvania_documents")) {
                JsonObject doc = e.getAsJsonObject();
                if (m.group(2).equals(State.str(doc, "document_id"))) results.add(document(doc, "http://" + req.header("Host")));
            }
        }
        JsonArray array = new JsonArray();
        results.forEach(array::add);
        JsonObject body = new JsonObject();
        body.addProperty("page", 1);
        body.addProperty("results_per_page", 20);
        body.addProperty("results_size", results.size());
        body.addProperty("total_results_size", results.size());
        body.addProperty("total_pages", 1);
        body.add("results", array);
        body.addProperty("version", ref(state));
        body.addProperty("license", "All Rights Reserved");
        return Response.json(200, body);
    }

    private static JsonArray text(String type, String text, JsonArray spans) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("text", text);
        o.add("spans", spans == null ? new JsonArray() : spans);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject envelope(String id, String type, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("href", "alvania/api/v2/documents/search?q=[[at(document.id,\"" + id + "\")]]");
        o.add("tags", new JsonArray());
        o.addProperty("first_publication_date", PUBLISHED);
        o.addProperty("last_publication_date", PUBLISHED);
        JsonArray slugs = new JsonArray();
        slugs.add(new JsonPrimitive(id));
        o.add("slugs", slugs);
        o.addProperty("lang", "en-us");
        o.add("data", data);
        return o;
    }

    private static JsonObject menuDocument(JsonObject menu) {
        JsonArray items = new JsonArray();
        for (JsonElement e : menu.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject link = new JsonObject();
            link.addProperty("id", State.str(item, "document_id"));
            link.addProperty("type", "university_page");
            link.add("tags", new JsonArray());
            link.addProperty("slug", State.str(item, "document_id"));
            link.addProperty("lang", "en-us");
            link.addProperty("link_type", "Document");
            link.addProperty("isBroken", false);
            JsonObject entry = new JsonObject();
            entry.add("item_title", text("heading3", State.str(item, "title"), null));
            entry.add("university_page_link", link);
            items.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("title", text("heading2", State.str(menu, "title"), null));
        data.add("menu", items);
        return envelope(State.str(menu, "menu_id"), "page_menu", data);
    }

    private static String served(String url, String origin) {
        return url.startsWith("/") ? origin + url : url;
    }

    private static JsonObject document(JsonObject doc, String origin) {
        JsonObject data = new JsonObject();
        if (State.str(doc, "image_url") != null) {
            JsonObject image = new JsonObject();
            image.addProperty("url", served(State.str(doc, "image_url"), origin));
            data.add("top_image", image);
        }
        if (State.str(doc, "video_url") != null) {
            JsonObject video = new JsonObject();
            video.addProperty("link_type", "Media");
            video.addProperty("url", served(State.str(doc, "video_url"), origin));
            data.add("video", video);
        }
        data.add("title", text("heading1", State.str(doc, "title"), null));
        data.addProperty("username", State.str(doc, "username"));
        JsonArray body = new JsonArray();
        for (JsonElement e : doc.getAsJsonArray("body")) {
            JsonObject p = e.getAsJsonObject();
            body.add(text(State.str(p, "type"), State.str(p, "text"), p.getAsJsonArray("spans")).get(0));
        }
        data.add("body_text", body);
        return envelope(State.str(doc, "document_id"), "university_page", data);
    }
}
