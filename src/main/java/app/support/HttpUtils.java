/*
 * Helpers for HTTP request bodies: encodeForm turns a map into URI-encoded key=value pairs joined
 * by ampersands, and writeBody sends a string as a fixed-length body with the given content type.
 */
package app.support;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;

public final class HttpUtils {
    @SuppressWarnings("rawtypes")
    public static String encodeForm(Map<?, ?> form) {
        StringBuilder buf = new StringBuilder();
        boolean first = true;
        for (Map.Entry<?, ?> entry : form.entrySet()) {
            if (first) {
                first = false;
            } else {
                buf.append("&");
            }
            Object key = entry.getKey();
            // A null key or value leaves that side empty, but "=" is still written, so a null
            // value under key a encodes as "a=".
            if (key != null) {
                buf.append(Uri.encode(key.toString()));
            }
            buf.append("=");
            Object value = entry.getValue();
            if (value != null) {
                buf.append(Uri.encode(value.toString()));
            }
        }
        return buf.toString();
    }

    public static void writeBody(HttpURLConnection conn, String contentType, String body, Charset charset) throws IOException {
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        byte[] bodyBytes = body.getBytes(charset);
        // Fixed-length mode needs the exact byte count, so the body is encoded with the charset
        // first and that same array is written below.
        conn.setFixedLengthStreamingMode(bodyBytes.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(bodyBytes);
        } finally {
            out.close();
        }
    }
}
