/*
 * Operations keyed by URL, plus callback-based fetching and subscriptions that are registered and
 * removed by id.
 */
package app.support;

public interface NetworkApi {
    void load(String url);

    void stop(String url);

    void pause(String url);

    void subscribe(String id, String url, ReportListener callback);

    void unsubscribe(String id);

    void fetch(String url, ReportListener callback);

}
