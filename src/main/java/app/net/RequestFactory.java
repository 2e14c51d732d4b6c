/*
 * Jsoup helpers: createRequest opens a Connection for a URL without executing it, while the other
 * two parse their first argument as HTML text, the last using apiKey as the base URI.
 */
package app.net;

import org.jsoup.Connection;
import org.jsoup.helper.HttpConnection;

import org.jsoup.nodes.Document;

import org.jsoup.parser.Parser;

public class RequestFactory {

    public static Connection createRequest(String url){
        return HttpConnection.connect(url);
    }

    public static Document createDefaultRequest(String url){
        return Parser.parse(url,"");
    }

    public static Document createRequestWith(String url, String apiKey, Parser client){
        return client.parseInput(url, apiKey);
    }
}
