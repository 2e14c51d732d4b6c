/*
 * An HTTP failure turned into an IOException, built from either a Retrofit or an OkHttp response.
 * Both constructors begin with an empty ServerErrorMessage and derive code from the response, with
 * -1 as the fallback. Only the Retrofit path reads the error body and tries to map it into a
 * ServerErrorMessage through EventsFactory; OkHttp responses keep the empty message. The static
 * throwResponse helpers create the exception and hand it back for the caller to throw.
 */
package com.calvofen.sdk.events.error;

import android.util.Log;

import com.calvofen.sdk.factories.EventsFactory;
import com.calvofen.sdk.models.v2.ServerErrorMessage;
import com.calvofen.sdk.utils.Opt;

import java.io.IOException;

import retrofit2.Response;

import okhttp3.ResponseBody;

/**
 * Subclass of IOException. It is built from either a Retrofit response or a okhttp3.Response. The
 * matching field is set and the other stays null.
 */
public class HttpException extends IOException {
    /**
     * Never null after construction: it holds either the empty default or the mapped server error.
     */
    public ServerErrorMessage error;
    public int code = -1;
    public Response response;
    public okhttp3.Response okHttp3Response;

    public okhttp3.Response getOkHttp3Response() {
        return okHttp3Response;
    }

    public Response getResponse() {
        return response;
    }

    private HttpException() {

    }

    /**
     * Returns the error body as text, or null when the response is null, has no error body, or
     * reading fails. OkHttp's ResponseBody.string reads the body, so after this call the body
     * cannot be read again.
     */
    public static <T> String bodyError(Response<T> response) {
        if (response == null) {
            Log.d(HttpException.class.getSimpleName(), "dumpErrorResponse: http call empty response :: network error");
            return null;
        } else {
            ResponseBody errorBody = response.errorBody();
            if (null != errorBody) {
                try {
                    return errorBody.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The new exception is thrown and caught straight away, so it comes back as a return value.
     * Unlike the OkHttp overload, this one does not log first.
     */
    public static <T> HttpException throwResponse(Response<T> response) {
        try {
            throw new HttpException(response);
        } catch (HttpException e) {
            return e;
        }
    }

    public static <T> void dumpErrorResponse(Response<T> response) {
        if (response == null) {
            Log.d(HttpException.class.getSimpleName(), "dumpErrorResponse: http call empty response :: network error");
        } else {
            Log.d(HttpException.class.getSimpleName(), "dumpErrorResponse: http call exception code := " + response.code());
        }
    }

    public HttpException(okhttp3.Response response) {
        this();
        this.okHttp3Response = response;
        this.error = new ServerErrorMessage();

        // Falls back to -1 through Opt.or when no code is obtained; otherwise it holds the HTTP
        // status, for example 404.
        code = Opt.of(response).then(res -> res.code()).or(-1);
    }

    public static HttpException throwResponse(okhttp3.Response response) {
        // Logs the status code, or a network-error line when the response is null, before the
        // exception is built.
        dumpErrorResponse(response);
        try {
            throw new HttpException(response);
        } catch (HttpException e) {
            return e;
        }
    }

    public static <T> void dumpErrorResponse(okhttp3.Response response) {
        if (response == null) {
            Log.d(HttpException.class.getSimpleName(), "dumpErrorResponse: http call empty response :: network error");
        } else {
            Log.d(HttpException.class.getSimpleName(), "dumpErrorResponse: http call exception code := " + response.code());
        }
    }

    public <T> HttpException(Response<T> response) {
        this();
        this.response = response;

        String errorBody = bodyError(response);

        this.error = new ServerErrorMessage();
        this.code = Opt.of(response).then(res -> res.code()).or(-1);

        // error keeps the empty default unless a body was read and EventsFactory.mapping returns a
        // non-null ServerErrorMessage.
        if (null != errorBody) {
            ServerErrorMessage serializable = EventsFactory.mapping(errorBody, ServerErrorMessage.class);
            if (null != serializable) {
                this.error = serializable;
            }
        }
    }
}
