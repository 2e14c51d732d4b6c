package app.net;

import helper.HttpConnection;

import nodes.Document;

import parser.Parser;

public class RequestFactory {

    /**
     * Only builds the connection. createRequestWith hands both url and apiKey to the given client.
     */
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
