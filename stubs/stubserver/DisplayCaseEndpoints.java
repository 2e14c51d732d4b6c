package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in REST server, display case part (DisplayCaseApi; "My stuff" on the profile).
 *
 * Tables: "shops" (a user's display case: name, description, image_url, owner_id, platform,
 * share_* flags), "catalog" (the products that the product search finds and that shops take in:
 * provider_uuid, name, description, image_url, price_amount, provider, tags) and "shop_products"
 * (a catalog product in a shop: shop_id, provider_uuid, created_at, custom_description). A shop
 * holds 20 products at most. Creating a shop adds its id to the owner's "shop_ids", which the
 * profile answers carry. A shop's cover comes as the multipart part "image" and is kept in
 * "shop_covers", served at shops/covers/{id}. POST api/v1/commerce_posts shares a shop or
 * a product as a post of the signed-in user (its "commerce" object names them).
 */
final class DisplayCaseEndpoints implements StubServer.Endpoints {

    static final int SHOP_LIMIT = 20;
    static final int PAGE_SIZE = 10;
    private static final String[] SHARE_KEYS = {"share_everyone", "share_friends", "share_followers", "share_followings", "share_disabled"};

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/products/search", req -> search(state, req));
        server.route("GET", "api/v1/products", req -> shopProducts(state, req));
        server.route("POST", "api/v1/products", req -> addProduct(state, req));
        server.route("PUT", "api/v1/products/{product_id}", req -> describe(state, req));
        server.route("GET", "api/v1/products/{product_uuid}", req -> product(state, req));
        server.route("DELETE", "api/v1/products/{product_uuid}", req -> removeProduct(state, req));
        server.route("POST", "api/v1/shops", req -> createShop(state, req));
        server.route("PUT", "api/v1/shops/{shop_id}", req -> updateShop(state, req));
        server.route("DELETE", "api/v1/shops/{shop_id}", req -> deleteShop(state, req));
        server.route("POST", "api/v1/shop_products/clone", req -> cloneProduct(state, req));
        server.route("POST", "api/v1/commerce_posts", req -> commercePost(state, req));
        server.route("GET", "shops/covers/{id}", req -> cover(state, req));
    }

    // ---------------------------------------------------------------- products

    /** The catalog products whose name, description or tags hold the words of q, 10 a page. */
    static StubServer.Response search(State state, StubServer.Request req) {
        state.requireUser(req);
        String q = req.query("q") == null ? "" : req.query("q").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, req.queryInt("page", 1));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.table("catalog")) {
            JsonObject p = e.getAsJsonObject();
            String text = (State.str(p, "name") + " " + State.str(p, "description") + " " + State.str(p, "tags")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : q.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) all = false;
            if (all) found.add(p);
        }
        JsonArray products = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) products.add(catalogItem(req, found.get(i)));
        JsonObject data = new JsonObject();
        data.add("products", products);
        data.addProperty("total_count", found.size());
        if (from + PAGE_SIZE < found.size()) data.addProperty("next_page", page + 1); else data.add("next_page", null);
        return StubServer.Response.data(data);
    }

    /** A shop and its products, newest first (DisplayCaseResponse). */
    static StubServer.Response shopProducts(State state, StubServer.Request req) {
        state.requireUser(req);
        JsonObject shop = requireShop(state, req.queryInt("shop_id", -1));
        JsonArray products = new JsonArray();
        for (JsonObject row : productsOf(state, shop)) products.add(item(state, req, row));
        JsonObject data = new JsonObject();
        data.add("products", products);
        data.add("shop", shopJson(state, req, shop));
        data.addProperty("totalCount", products.size());
        return StubServer.Response.data(data);
    }

    /** Puts a catalog product into the signed-in user's shop (AddDisplayCaseItemRequest). */
    static StubServer.Response addProduct(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        JsonObject shop = requireOwnShop(state, me, State.integer(body, "shop_id", -1));
        JsonObject row = putInShop(state, shop, State.str(body, "provider_uuid"));
        return StubServer.Response.data(item(state, req, row));
    }

    /** The shop's own description of a product (AddCustomDescriptionPayload); "" restores the catalog's. */
    static StubServer.Response describe(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        JsonObject shop = requireOwnShop(state, me, State.integer(body, "shop_id", -1));
        JsonObject row = inShop(state, shop, State.str(body, "provider_uuid"));
        if (row == null) throw new StubServer.HttpError(404, "Product not found");
        String description = State.str(body, "description");
        if (description == null || description.isEmpty()) row.remove("custom_description");
        else row.addProperty("custom_description", description);
        return StubServer.Response.data(item(state, req, row));
    }

    /** A product of a shop; one the shop lacks is answered from the catalog. */
    static StubServer.Response product(State state, StubServer.Request req) {
        state.requireUser(req);
        JsonObject shop = requireShop(state, req.queryInt("shop_id", -1));
        JsonObject row = inShop(state, shop, req.path("product_uuid"));
        if (row != null) return StubServer.Response.data(item(state, req, row));
        return StubServer.Response.data(catalogItem(req, requireCatalog(state, req.path("product_uuid"))));
    }

    /** Takes a product out of the user's shop: {"success": true} (DeleteDisplayCaseItemResponse). */
    static StubServer.Response removeProduct(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject shop = requireOwnShop(state, me, req.queryInt("shop_id", -1));
        JsonObject row = inShop(state, shop, req.path("product_uuid"));
        if (row == null) throw new StubServer.HttpError(404, "Product not found");
        state.remove("shop_products", row);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return StubServer.Response.json(200, answer);
    }

    /** Copies a product of another shop into the user's (AddProductShopToShopPayload): a TsuResponse. */
    static StubServer.Response cloneProduct(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        JsonObject source = requireShop(state, State.integer(body, "product_shop_id", -1));
        String uuid = State.str(body, "provider_uuid");
        if (inShop(state, source, uuid) == null) throw new StubServer.HttpError(404, "Product not found");
        putInShop(state, requireOwnShop(state, me, State.integer(body, "shop_id", -1)), uuid);
        JsonObject answer = new JsonObject();
        answer.addProperty("error", false);
        answer.addProperty("message", "Product added to your display case");
        return StubServer.Response.json(200, answer);
    }

    // ---------------------------------------------------------------- shops

    /** A new display case of the signed-in user, from the multipart form: name, description, image, platform. */
    static StubServer.Response createShop(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        Map<String, String> form = req.form();
        String name = form.get("name");
        if (name == null || name.trim().isEmpty()) throw new StubServer.HttpError(422, "The display case needs a name.");
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name.trim());
        shop.addProperty("description", form.get("description"));
        shop.addProperty("platform", form.getOrDefault("platform", "amazon"));
        shop.addProperty("owner_id", me.get("id").getAsInt());
        shop.addProperty("affiliate_uid", "tsu-" + State.str(me, "username"));
        for (String key : SHARE_KEYS) shop.addProperty(key, key.equals("share_disabled"));
        if (!storeCover(state, req, shop)) throw new StubServer.HttpError(422, "The display case needs a cover picture.");
        JsonObject stored = state.insert("shops", shop);
        JsonArray shopIds = me.has("shop_ids") && me.get("shop_ids").isJsonArray() ? me.getAsJsonArray("shop_ids") : new JsonArray();
        shopIds.add(stored.get("id").getAsInt());
        me.add("shop_ids", shopIds);
        return StubServer.Response.data(shopJson(state, req, stored));
    }

    /** Changes the fields that the form sends; the share options come as "true"/"false" each. */
    static StubServer.Response updateShop(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject shop = requireOwnShop(state, me, req.pathInt("shop_id"));
        Map<String, String> form = req.form();
        if (form.containsKey("name")) {
            if (form.get("name").trim().isEmpty()) throw new StubServer.HttpError(422, "The display case needs a name.");
            shop.addProperty("name", form.get("name").trim());
        }
        if (form.containsKey("description")) shop.addProperty("description", form.get("description"));
        if (form.containsKey("platform")) shop.addProperty("platform", form.get("platform"));
        for (String key : SHARE_KEYS) if (form.containsKey(key)) shop.addProperty(key, Boolean.parseBoolean(form.get(key)));
        storeCover(state, req, shop);
        return StubServer.Response.data(shopJson(state, req, shop));
    }

    /** Deletes the user's shop with its products: {"success": true}. */
    static StubServer.Response deleteShop(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject shop = requireOwnShop(state, me, req.pathInt("shop_id"));
        for (JsonObject row : productsOf(state, shop)) state.remove("shop_products", row);
        state.remove("shops", shop);
        if (me.has("shop_ids") && me.get("shop_ids").isJsonArray()) {
            JsonArray left = new JsonArray();
            for (JsonElement id : me.getAsJsonArray("shop_ids")) if (id.getAsInt() != shop.get("id").getAsInt()) left.add(id);
            me.add("shop_ids", left);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return StubServer.Response.json(200, answer);
    }

    /** A shop's cover picture (no session: the URL itself is the grant, as for post pictures). */
    static StubServer.Response cover(State state, StubServer.Request req) {
        JsonObject stored = state.byId("shop_covers", req.pathInt("id"));
        if (stored == null) throw new StubServer.HttpError(404, "No such cover.");
        return new StubServer.Response(200, State.str(stored, "content_type"), Base64.getDecoder().decode(State.str(stored, "data")));
    }

    // ---------------------------------------------------------------- posts

    /** A post sharing a shop or one of its products (ShareDisplayCasePayload): DataWrapper<PostPayload>. */
    static StubServer.Response commercePost(State state, StubServer.Request req) {
        JsonObject me = state.requireUser(req);
        JsonObject body = req.jsonObject();
        String type = State.str(body, "commercable_type");
        int id = State.integer(body, "commercable_id", -1);
        JsonObject commerce = new JsonObject();
        if ("Shop".equals(type)) {
            commerce.add("shop", shopJson(state, req, requireShop(state, id)));
        } else if ("Product".equals(type)) {
            JsonObject row = state.byId("shop_products", id);
            if (row == null) throw new StubServer.HttpError(404, "Product not found");
            commerce.add("product", item(state, req, row));
            commerce.add("shop", shopJson(state, req, requireShop(state, State.integer(row, "shop_id", -1))));
        } else {
            throw new StubServer.HttpError(422, "Unknown commercable_type: " + type);
        }
        JsonObject draft = body.has("post") && body.get("post").isJsonObject() ? body.getAsJsonObject("post") : new JsonObject();
        JsonObject post = new JsonObject();
        post.addProperty("user_id", me.get("id").getAsInt());
        post.addProperty("content", State.str(draft, "content") == null ? "" : State.str(draft, "content"));
        post.addProperty("privacy", State.integer(draft, "privacy", 0));
        post.add("commerce", commerce);
        JsonObject stored = state.insert("posts", post);
        JsonObject payload = new JsonObject();
        payload.add("post", FeedEndpoints.view(state, me, stored));
        return StubServer.Response.data(payload);
    }

    // ---------------------------------------------------------------- shapes and rules

    static JsonObject requireShop(State state, int id) {
        JsonObject shop = state.byId("shops", id);
        if (shop == null) throw new StubServer.HttpError(404, "Shop not found");
        return shop;
    }

    static JsonObject requireOwnShop(State state, JsonObject me, int id) {
        JsonObject shop = requireShop(state, id);
        if (State.integer(shop, "owner_id", -1) != me.get("id").getAsInt()) {
            throw new StubServer.HttpError(403, "This is not your display case.");
        }
        return shop;
    }

    static JsonObject requireCatalog(State state, String uuid) {
        JsonObject product = state.find("catalog", "provider_uuid", uuid);
        if (product == null) throw new StubServer.HttpError(404, "Product not found");
        return product;
    }

    /** The shop's products, newest first. */
    static List<JsonObject> productsOf(State state, JsonObject shop) {
        List<JsonObject> rows = new ArrayList<>();
        int shopId = shop.get("id").getAsInt();
        for (JsonElement e : state.table("shop_products")) {
            if (State.integer(e.getAsJsonObject(), "shop_id", -1) == shopId) rows.add(0, e.getAsJsonObject());
        }
        return rows;
    }

    static JsonObject inShop(State state, JsonObject shop, String uuid) {
        for (JsonObject row : productsOf(state, shop)) if (row.get("provider_uuid").getAsString().equals(uuid)) return row;
        return null;
    }

    /** The shop's row of a catalog product, added unless the shop has it; the 21st is refused. */
    static JsonObject putInShop(State state, JsonObject shop, String uuid) {
        requireCatalog(state, uuid);
        JsonObject row = inShop(state, shop, uuid);
        if (row != null) return row;
        if (productsOf(state, shop).size() >= SHOP_LIMIT) {
            throw new StubServer.HttpError(422, "Your display case reached its limit of " + SHOP_LIMIT + " products.");
        }
        row = new JsonObject();
        row.addProperty("shop_id", shop.get("id").getAsInt());
        row.addProperty("provider_uuid", uuid);
        row.addProperty("created_at", Instant.now().toString());
        return state.insert("shop_products", row);
    }

    /** A catalog product as DisplayCaseItem reads it (search results carry no shop). */
    static JsonObject catalogItem(StubServer.Request req, JsonObject product) {
        JsonObject o = new JsonObject();
        o.addProperty("id", product.get("id").getAsLong());
        o.addProperty("provider_uuid", State.str(product, "provider_uuid"));
        o.addProperty("name", State.str(product, "name"));
        o.addProperty("description", State.str(product, "description"));
        o.addProperty("image_url", State.str(product, "image_url"));
        o.addProperty("provider", State.str(product, "provider") == null ? "amazon" : State.str(product, "provider"));
        o.addProperty("product_type", State.str(product, "product_type"));
        o.addProperty("url", State.str(product, "url"));
        if (product.has("price_amount")) o.add("price_amount", product.get("price_amount"));
        o.addProperty("price_currency", State.str(product, "price_currency") == null ? "USD" : State.str(product, "price_currency"));
        JsonArray images = new JsonArray();
        if (State.str(product, "image_url") != null) {
            JsonObject image = new JsonObject();
            image.addProperty("url", State.str(product, "image_url"));
            images.add(image);
        }
        o.add("images", images);
        if (product.has("tags")) o.add("tags", product.get("tags"));
        return o;
    }

    /** A shop's product: the catalog's fields with the shop's id, date and own description. */
    static JsonObject item(State state, StubServer.Request req, JsonObject row) {
        JsonObject o = catalogItem(req, requireCatalog(state, State.str(row, "provider_uuid")));
        o.addProperty("id", row.get("id").getAsLong());
        o.addProperty("shop_id", State.integer(row, "shop_id", -1));
        o.addProperty("created_at", State.str(row, "created_at"));
        o.addProperty("custom_description", State.str(row, "custom_description"));
        return o;
    }

    /** A shop as DisplayCase reads it, with its owner's name and its products' count. */
    static JsonObject shopJson(State state, StubServer.Request req, JsonObject shop) {
        JsonObject o = shop.deepCopy();
        JsonObject owner = state.byId("users", State.integer(shop, "owner_id", -1));
        if (owner != null) o.addProperty("owner_username", State.str(owner, "username"));
        o.addProperty("is_deleted", false);
        o.addProperty("can_share_products", !State.bool(shop, "share_disabled", true));
        o.addProperty("products_count", productsOf(state, shop).size());
        return o;
    }

    /** This server's address as the app reached it (the cover's URL starts with it). */
    private static String origin(StubServer.Request req) {
        return "http://" + req.header("Host") + "/";
    }

    /** Keeps the form's "image" part as the shop's cover; false when there is none. */
    private static boolean storeCover(State state, StubServer.Request req, JsonObject shop) {
        for (StubServer.Part part : req.parts()) {
            if (!"image".equals(part.name) || part.filename == null || part.data.length == 0) continue;
            JsonObject media = new JsonObject();
            media.addProperty("content_type", part.contentType != null ? part.contentType : "image/jpeg");
            media.addProperty("data", Base64.getEncoder().encodeToString(part.data));
            int coverId = state.insert("shop_covers", media).get("id").getAsInt();
            shop.addProperty("image_url", origin(req) + "shops/covers/" + coverId);
            return true;
        }
        return false;
    }
}
