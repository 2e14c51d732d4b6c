/*
 * An IOException that also records an HTTP status code and URL; both are exposed only by being
 * appended to toString.
 */
package app.net;

import java.io.IOException;

public class HttpStatusException extends IOException {

    private int statusCode;
    private String url;

    public HttpStatusException(String message, int statusCode, String url) {
        super(message);
        this.statusCode = statusCode;
        this.url = url;
    }

    @Override
    public String toString() {
        return super.toString() + ". Status=" + statusCode + ", URL=" + url;
    }
}
