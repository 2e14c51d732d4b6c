/*
 * Adapts asynchronous Retrofit calls to a single result callback and to Promise values. enqueue
 * collapses Retrofit's response and failure callbacks into onResult, and promise resolves with the
 * body plus the raw response. manageThrowableOrServerError turns HTTP errors into a
 * ServerErrorException tagged with the caller's origin.
 */
package com.calvofen.sdk.utils;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.events.promises.ServerErrorException;
import com.calvofen.sdk.exceptions.ExceptionManager;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpHelper {

    public interface HttpCallback<T> {
        void onResult(Response<T> response, T t, Throwable throwable);
    }

    public static class HttpAnswer<T> {
        public T object;
        public Response<T> response;

        public HttpAnswer(T object, Response<T> response) {
            this.object = object;
            this.response = response;
        }
    }

    private HttpHelper() {

    }

    static public <T> void enqueue(Call<T> call, HttpCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx response gives the body and a null throwable; any other status gives a
                // null body and the exception built by HttpException.throwResponse, with the
                // response still attached.
                if (response.isSuccessful()) {
                    callback.onResult(response, response.body(), null);
                    return;
                }

                callback.onResult(response, null, HttpException.throwResponse(response));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network or conversion failures arrive with no response, so callbacks must handle
                // a null Response.
                callback.onResult(null, null, t);
            }
        });
    }

    /**
     * Wraps http errors into a server error, other errors are reported and returned as is.
     */
    public static Throwable manageThrowableOrServerError(Throwable throwable, ServerErrorOrigin err) {
        if (throwable instanceof HttpException) {
            // HTTP errors become a ServerErrorException with the given origin and are not sent to
            // ExceptionManager; every other throwable is reported and returned unchanged.
            return new ServerErrorException(((HttpException) throwable).error, err, (HttpException) throwable);
        }
        ExceptionManager.sendException(throwable);
        return throwable;
    }

    public static <T> Promise<HttpAnswer<T>> promise(Call<T> call, ServerErrorOrigin err) {
        return new Promise<>((solver) -> {
            HttpHelper.enqueue(call, (item, object, throwable) -> {
                if (throwable != null) {
                    // The response exists only for HTTP status errors, so its message and code are
                    // logged just in that case.
                    if (null != item)
                        android.util.Log.d("HttpHelper", item.message() + " " + item.code());
                    throwable.printStackTrace();
                    Promise.reject(solver, manageThrowableOrServerError(throwable, err));
                } else {
                    solver.resolve(new HttpAnswer<>(object, item));
                }
            });
        });
    }
}
