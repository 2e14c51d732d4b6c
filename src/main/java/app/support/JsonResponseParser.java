/*
 * Turns a JSON response envelope into a Result. For each field name the loop gets from the reader,
 * status and message are kept, data is passed to the subclass's readData, and any other field goes
 * to L1(). After the loop, any status other than 200 raises ApiException carrying the message.
 */
package app.support;

import com.tapjoy.internal.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class JsonResponseParser<Result> extends ResponseParser<Result> {
    @Override
    public final Result parse(URI base, InputStream in) throws IOException {
        Result result = null;
        // status starts at 0, so a response with no status field also ends in ApiException.
        int status = 0;
        String message = null;
        b_2 reader = b_2.c(in);
        reader.a("BASE_URI", base);
        try {
            reader.h();
            while (reader.l0()) {
                String name = reader.l();
                if ("status".equals(name)) {
                    status = reader.B1();
                } else if ("message".equals(name)) {
                    message = reader.m();
                } else if ("data".equals(name)) {
                    result = readData(reader);
                } else {
                    // Fields other than status, message and data are handed to L1() and do not
                    // affect the result.
                    reader.L1();
                }
            }
            reader.i();
            if (status != 200) {
                throw new ApiException(status, message);
            }
        } finally {
            // close runs in finally, so the reader is closed after an ApiException or a read error
            // as well.
            reader.close();
        }
        // If status was 200 but no data field appeared, the result is null.
        return result;
    }

    @Override
    public final Map<String, Object> getHeaders() {
        // A new map is built on each call, so a caller can add headers without affecting other
        // requests.
        Map<String, Object> headers = new LinkedHashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    protected abstract Result readData(b_2 reader) throws IOException;
}
