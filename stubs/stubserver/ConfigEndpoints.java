/*
 * STAND-IN: the app configuration of the stand-in REST server (see StubServer).
 *
 *   GET api/v1/settings/app-configuration -> DW<AppConfiguration>
 * The defaults below fill every field AppConfiguration requires; the seed's "config" object
 * replaces any of them.
 */
package stubserver;

import com.google.gson.JsonObject;

public final class ConfigEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server, State state) {
        server.route("GET", "api/v1/settings/app-configuration", req -> StubServer.Response.data(withServerUrl(server, state.config().deepCopy())));
    }

    /** A seed's ivs_url given as a path ("/media/tsu-live.vtt") is read against this server's URL. */
    private static JsonObject withServerUrl(StubServer server, JsonObject config) {
        String ivs = config.has("ivs_url") && config.get("ivs_url").isJsonPrimitive() ? config.get("ivs_url").getAsString() : "";
        if (ivs.startsWith("/")) config.addProperty("ivs_url", server.baseUrl() + ivs.substring(1));
        return config;
    }

    static JsonObject defaults() {
        JsonObject c = new JsonObject();
        c.addProperty("min_ios_version", "1.0.0");
        c.addProperty("min_android_version", "1.0.0");
        c.add("welcome_images_bucket_url", null);
        c.addProperty("min_amount_to_redeem", 25.0);
        c.addProperty("max_tsupports_per_day", 10);
        c.addProperty("ecommerce_enabled", false);
        c.addProperty("ivs_url", "");
        c.addProperty("tsu_live_chat_enabled", false);
        c.add("trivia_disclaimer_url", null);
        c.add("ivs_trivia_view_duration", null);
        c.addProperty("log_level", 0);
        c.addProperty("teamworks_invite_id", 0);
        c.addProperty("teamworks_consent_language", "");
        c.add("release_android_version", null);
        c.addProperty("mixpanel_active", false);
        c.addProperty("google_sign_up", false);
        c.addProperty("facebook_sign_up", false);
        c.addProperty("twitter_sign_up", false);
        return c;
    }
}
