/*
 * Takes tokens from the application instead of the network. The token passed at construction fills
 * both fields of each TokenResponse. refreshTokenResponse asks the RefreshTokenCallback, then
 * blocks the calling thread on a latch until ok or error is called or 30 seconds pass. A token
 * received through ok replaces the stored one, so later retrieveTokenResponse calls return it
 * without asking again. addHeader leaves requests as they are.
 */
package com.calvofen.sdk.authent;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.exceptions.AuthentExceptionListener;
import com.calvofen.sdk.authent.models.TokenResponse;
import com.calvofen.sdk.authent.token.RefreshTokenCallback;
import com.calvofen.sdk.authent.token.TokenCallback;
import com.calvofen.sdk.authent.token.TokenResponseProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * Tokens given by the application: the first one at initialization, each next one asked through
 * its RefreshTokenCallback (the request waits for the answer, at most 30 seconds).
 */
public class OAuthTokenResponseProvider extends TokenResponseProvider {
    private static final String TAG = OAuthTokenResponseProvider.class.getSimpleName();
    private static final long WAIT_SECONDS = 30;

    private final RefreshTokenCallback refreshTokenCallback;
    /**
     * Replaced by every completed refresh, including with null when the application answers
     * ok(null).
     */
    private String accessToken;

    public OAuthTokenResponseProvider(String accessToken, RefreshTokenCallback refreshTokenCallback,
                                      String versionName, AuthentExceptionListener exceptionListener) {
        super(versionName, exceptionListener);
        this.accessToken = accessToken;
        this.refreshTokenCallback = refreshTokenCallback;
        // the requests carry the token given at initialization from the first one on
        if (null != accessToken) tokenResponse = new TokenResponse(accessToken, accessToken);
    }

    @Override
    protected Request.Builder addHeader(Request.Builder request) {
        return request;
    }

    @Override
    protected Promise<TokenResponse> retrieveTokenResponse() {
        return new Promise<>(solver -> {
            if (null != accessToken) {
                // With a stored token the promise resolves immediately; the application is not
                // asked.
                solver.resolve(new TokenResponse(accessToken, accessToken));
            } else {
                // With no token, the application is asked; a thrown error rejects the promise.
                solver.resolve(refreshTokenResponse(false));
            }
        });
    }

    @Override
    public TokenResponse refreshTokenResponse(boolean forceEndOfSession) throws Throwable {
        // Single-element arrays let the anonymous callback hand its result to the thread waiting
        // on the latch.
        final String[] token = new String[1];
        final Throwable[] failure = new Throwable[1];
        // A count of one: the first ok or error releases the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        refreshTokenCallback.onRequired(forceEndOfSession, new TokenCallback() {
            @Override
            public void ok(String newToken) {
                token[0] = newToken;
                latch.countDown();
            }

            @Override
            public void error(Throwable error) {
                failure[0] = error;
                latch.countDown();
            }
        });
        // await returns false on timeout, and the method then returns null rather than throwing.
        if (!latch.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
            Log.d(TAG, "refreshTokenResponse: no token given in time");
            return null;
        }
        // An error given by the application is rethrown to the caller as is.
        if (null != failure[0]) throw failure[0];
        accessToken = token[0];
        // ok(null) clears the stored token and yields null, so the next retrieveTokenResponse asks
        // again.
        return null == accessToken ? null : new TokenResponse(accessToken, accessToken);
    }
}
