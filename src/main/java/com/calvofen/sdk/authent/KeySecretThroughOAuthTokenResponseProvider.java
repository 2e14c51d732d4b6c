/*
 * Obtains a token with OAuth client credentials. It sends a form POST with
 * grant_type=client_credentials to the server's v1/oauth2/token, authorized by HTTP Basic
 * credentials built from the consumer key and secret, and reads the JSON answer into a
 * TokenResponse. The HTTP call is synchronous; retrieveTokenResponse only wraps it in a lazy
 * Promise, whose work makes the call on the thread that starts the chain.
 */
package com.calvofen.sdk.authent;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.exceptions.AuthentExceptionListener;
import com.calvofen.sdk.authent.exceptions.InvalidKeySecretPairException;
import com.calvofen.sdk.authent.models.TokenResponse;
import com.calvofen.sdk.authent.token.TokenResponseProvider;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Tokens asked from the conferencing service with the application's key and secret (OAuth client
 * credentials, at the server's v1/oauth2/token).
 */
public class KeySecretThroughOAuthTokenResponseProvider extends TokenResponseProvider {
    private final String consumerKey;
    private final String consumerSecret;
    private final String serverUrl;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Unknown fields in the token answer are skipped instead of failing the read.
     */
    private final ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public KeySecretThroughOAuthTokenResponseProvider(String consumerKey, String consumerSecret, String versionName,
                                                      String serverUrl, AuthentExceptionListener exceptionListener) {
        super(versionName, exceptionListener);
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
    }

    @Override
    protected Request.Builder addHeader(Request.Builder request) {
        // Credentials.basic encodes key:secret in Base64 behind the word Basic.
        return request.addHeader("Authorization", Credentials.basic(consumerKey, consumerSecret));
    }

    @Override
    protected Promise<TokenResponse> retrieveTokenResponse() {
        // If refreshTokenResponse throws, run() in Promise catches it and rejects this promise.
        return new Promise<>(solver -> solver.resolve(refreshTokenResponse(false)));
    }

    @Override
    public TokenResponse refreshTokenResponse(boolean forceEndOfSession) throws Throwable {
        Request request = addHeader(new Request.Builder()
                .url(serverUrl + "v1/oauth2/token")
                .post(new FormBody.Builder().add("grant_type", "client_credentials").build()))
                .build();
        // try-with-resources closes the response and its body on every path, including the throw
        // below.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // Any non-2xx status, or a missing body, is reported as refused credentials.
            if (!response.isSuccessful() || null == body) throw new InvalidKeySecretPairException();
            return mapper.readValue(body.string(), TokenResponse.class);
        }
    }
}
