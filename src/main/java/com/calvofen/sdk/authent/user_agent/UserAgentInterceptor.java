/*
 * OkHttp interceptor that rebuilds each outgoing request so UserAgentHelper can replace its
 * User-Agent header, using the version string given at construction, and then forwards the
 * rewritten request down the chain.
 */
package com.calvofen.sdk.authent.user_agent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @hide
 */
public class UserAgentInterceptor implements Interceptor {
    private String versionName = "invalid";

    private UserAgentInterceptor() {
    }

    public UserAgentInterceptor(String versionName) {
        this();
        this.versionName = versionName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        UserAgentHelper.setUserAgent(builder, versionName);

        return chain.proceed(builder.build());
    }
}
