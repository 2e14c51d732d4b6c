/*
 * Adds authentication to OkHttp clients. It holds the current access and refresh token response
 * and a per-user identify response, and it stamps requests with Authorization, Calvofen-Token and
 * X-Token headers. When the server challenges a request, it obtains new tokens and retries.
 * Subclasses supply the token fetch, the token refresh and the base Authorization header.
 * initService and setUserInfo must be called before retrieve, logout or any identify call can
 * work. Refreshes run on one shared background HandlerThread, the expiration listener is posted to
 * the main looper, and a static lock and the responses map's own monitor guard the cache of
 * identify results.
 */
package com.calvofen.sdk.authent.token;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.endpoints.ICalvofenRService;
import com.calvofen.sdk.authent.exceptions.AuthentExceptionListener;
import com.calvofen.sdk.authent.exceptions.InvalidKeySecretPairException;
import com.calvofen.sdk.authent.injector.InterceptorInjectionFactory;
import com.calvofen.sdk.authent.injector.SSLSocketInjectionFactory;
import com.calvofen.sdk.authent.models.TokenResponse;
import com.calvofen.sdk.authent.models.UserInfoBody;
import com.calvofen.sdk.authent.models.UserTokenResponse;
import com.calvofen.sdk.authent.user_agent.UserAgentHelper;
import com.calvofen.sdk.authent.user_agent.UserAgentInterceptor;
import com.calvofen.sdk.log.factory.LogFactory;
import com.calvofen.sdk.utils.Opt;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;

import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

public abstract class TokenResponseProvider {
    /**
     * Static, so this one flag turns debug logging on or off for every provider instance at once;
     * log() checks it before each Log.d.
     */
    public static boolean log = false;

    public final String TAG = TokenResponseProvider.class.getSimpleName();

    /**
     * Static, so one lock is shared by all instances; it is taken through lock()/unlock() around
     * reads and removals in the responses cache.
     */
    private final static ReentrantLock lock = new ReentrantLock();

    /**
     * Built in the constructor on the main handler and started by schedule() whenever a token
     * response with an access token is stored.
     */
    private AccessTokenScheduler token_scheduler;
    private String versionName;
    /**
     * Replaced by retrieve, refreshTokenResponsePromise and reauthenticate, and set to null by
     * cleanUserSession.
     */
    protected TokenResponse tokenResponse;
    private TokenExpirationListener expirationListener;
    private UserInfoBody mUserInfo;
    protected ICalvofenRService service;
    /**
     * Read only by reauthenticate's synchronous identify call; initService sets it together with
     * service.
     */
    private ICalvofenRService serviceSubAuthenticator;
    /**
     * When non-null, its user token and JWT are sent as Calvofen-Token and X-Token by execute and
     * reauthenticate.
     */
    private UserTokenResponse mUserTokenResponse;
    private Handler refreshHandler;
    /**
     * Static, so every instance posts refresh work to the same thread; the first constructor
     * creates and starts it.
     */
    private static HandlerThread REFRESH_THREAD = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Prefixed to the access token in the Bearer header. resetCalvofenHttp sets it, and
     * reauthenticate clears it.
     */
    private String resetTokenValue = "";

    protected static final String HEADER_NAME_AUTHORIZATION = "Authorization";
    private static final String HEADER_NAME_XTOKEN = "X-Token";
    private static final String HEADER_CALVOFEN_TOKEN = "Calvofen-Token";

    /**
     * Identify results keyed by external id; every access is synchronized on the map itself.
     */
    private final HashMap<String, UserTokenResponse> responses = new HashMap<>();
    protected final AuthentExceptionListener exceptionListener;

    /**
     * The refresh thread is started before getLooper so the handler binds to a running looper. The
     * scheduler callback's argument is a boolean, passed on as forceRefresh.
     */
    public TokenResponseProvider(String versionName, AuthentExceptionListener exceptionListener) {
        if (REFRESH_THREAD == null) {
            REFRESH_THREAD = new HandlerThread("REFRESH_THREAD");
            REFRESH_THREAD.start();
        }

        refreshHandler = new Handler(REFRESH_THREAD.getLooper());
        this.versionName = versionName;
        this.exceptionListener = exceptionListener;

        token_scheduler = new AccessTokenScheduler(mainHandler, token_scheduler -> {
            onTokenSchedulerFired(token_scheduler);
        });
    }

    /**
     * Posting to the main looper means the listener runs on the UI thread, even when this is
     * called from the OkHttp authenticator or the refresh thread.
     */
    private void fireTokenReponseNeededException() {
        mainHandler.post(() -> {
            if (null != expirationListener) {
                expirationListener.onTokenExpiration();
            }
        });
    }

    /**
     * Returns the cached identify result for externalId, or null when none is stored. It is read
     * under both the static lock and the map monitor.
     */
    private UserTokenResponse getUserTokenResponse(String externalId) {
        lock();
        synchronized (responses) {
            if (responses.containsKey(externalId)) {
                unlock();
                return responses.get(externalId);
            }
        }
        unlock();
        return null;
    }

    /**
     * Only header values are checked, not names, and each value is lowercased, so tag must be
     * given in lowercase. Example: "Authorization: Basic abc" becomes "basic abc", which contains
     * "basic", so the result is true.
     */
    private boolean hasHeader(Headers headers, String tag) {
        if (null != headers) {
            for (int i = 0; i < headers.size(); i++) {
                String header = headers.get(headers.name(i));
                if (null != header) {
                    header = header.toLowerCase();
                }
                if (null != header && header.contains(tag)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when some header value contains "basic". Callers then keep only the subclass addHeader
     * result and add no Bearer token.
     */
    private boolean isHeaderBasicOnly(Headers headers) {
        return hasHeader(headers, "basic");
    }

    /**
     * True when some header value contains "identifying"; reauthenticate treats that as a request
     * that is itself an identify call.
     */
    private boolean isHeaderIdentifying(Headers headers) {
        return hasHeader(headers, "identifying");
    }

    /**
     * Any exception from lock() is swallowed, so callers continue either way.
     */
    private void lock() {
        try {
            lock.lock();
        } catch (Exception e) {
        }
    }

    /**
     * Makes up to five synchronous forced refreshes. A null result or any other throwable is
     * retried after wait(i), which sleeps 0, 200, 400, 600 and then 800 ms, about 2 s in all.
     * InvalidKeySecretPairException ends the loop at once and propagates. Returns null when all
     * five attempts fail.
     */
    private TokenResponse multipleRefreshTokenResponseTry() throws InvalidKeySecretPairException {
        for (int i = 0; i < 5; i++) {
            try {
                TokenResponse response = refreshTokenResponse(true);
                if (response != null)
                    return response;
            } catch (InvalidKeySecretPairException e) {
                log("response token: invalid keys");
                throw e;
            } catch (Throwable t) {
            }
            wait(i);
        }
        return null;
    }

    /**
     * With forceRefresh true, a missing access token or an error notifies the expiration listener.
     * With false, failures are only logged.
     */
    private void onTokenSchedulerFired(boolean forceRefresh) {
        refreshTokenResponsePromise(forceRefresh)
                .then((TokenResponse result) -> {
                    log("TokenScheduler called :: finished successfully" + " for " + forceRefresh);
                    if (forceRefresh) {
                        // The result can be null when no token response exists yet; access_token
                        // is read through Opt, with null as the fallback.
                        final String access_token = Opt.of(result).then(tokenResponse -> tokenResponse.access_token).orNull();
                        if (null == access_token) {
                            fireTokenReponseNeededException();
                        }
                    }
                }).error(e -> {
            log("TokenScheduler called :: finished with an error" + " for " + forceRefresh);
            e.printStackTrace();
            if (forceRefresh) {
                fireTokenReponseNeededException();
            }
        });
    }

    /**
     * OkHttp authenticator body, run after an authentication challenge. It refreshes the token
     * with retries, identifies the user again when needed, and rebuilds the failed request with
     * fresh headers. Returning null tells OkHttp to stop and deliver the challenge response.
     */
    private Request reauthenticate(Route route, Response response) throws InvalidKeySecretPairException {
        // Cleared first so the rebuilt Bearer header carries only the new access token.
        resetTokenValue = "";
        // Both flags come from the failed request's headers.
        boolean wasIdentifying = isHeaderIdentifying(response.request().headers());
        boolean wasOnlyBasic = isHeaderBasicOnly(response.request().headers());

        Request.Builder requestBuilder = response.request().newBuilder();
        // Blocks the OkHttp thread for up to five attempts and about two seconds of sleeps.
        TokenResponse refreshedResponse = multipleRefreshTokenResponseTry();

        if (refreshedResponse != null) {
            tokenResponse = refreshedResponse;
            // Starts the auto refresh again for the new access token.
            schedule(tokenResponse);
            log("reauthenticate: wasIdentifying:=" + wasIdentifying + " mUserInfos:=" + mUserInfo + " mUserTokenResponse:=" + mUserTokenResponse);
            // Identifies only when the failed request was not itself an identify call, user info
            // is set and no identify result is held. This keeps a retried identify request from
            // starting another identify.
            if (!wasIdentifying && null != mUserInfo && null == mUserTokenResponse) {
                try {
                    //check for a new response
                    UserTokenResponse newResponse = getUserTokenResponse(mUserInfo.externalId);
                    log("reauthenticate: already known := " + newResponse);
                    if (null == newResponse) {
                        //we have to execute the service
                        LogFactory.instance.identify(true);
                        // A synchronous execute is used because the authenticator must return the
                        // rebuilt request. A null body leaves mUserTokenResponse null.
                        newResponse = serviceSubAuthenticator.identify(mUserInfo).execute().body();
                    }

                    if (null != newResponse) {
                        log("reauthenticate: userTokenResponse storing");
                        synchronized (responses) {
                            responses.put(mUserInfo.externalId, newResponse);
                        }
                        mUserTokenResponse = newResponse;
                    }

                    log("reauthenticate: new token := " + mUserTokenResponse);

                } catch (Exception e) {
                    // Identify failures are logged and swallowed; the request is still rebuilt
                    // with the refreshed Bearer token only.
                    e.printStackTrace();
                }
            } else {
                if (wasIdentifying) {
                    log("reauthenticate: no identify in it since it was identifying the user B)");
                }
            }

            UserAgentHelper.setUserAgent(requestBuilder, versionName);
            // wasOnlyBasic comes from the failed request, so a Basic-only request keeps only the
            // subclass header.
            Request.Builder tempRequest = trySetAuthorizationToken(requestBuilder, wasOnlyBasic);

            //it can happen that it was already asking for the identify
            if (!wasIdentifying && null != mUserTokenResponse) {
                // X-Token is removed before it is added so it is not duplicated. Calvofen-Token is
                // added without removing an older one.
                tempRequest.removeHeader(HEADER_NAME_XTOKEN)
                        .addHeader(HEADER_CALVOFEN_TOKEN, mUserTokenResponse.getUserToken())
                        .addHeader(HEADER_NAME_XTOKEN, mUserTokenResponse.getJwtUserToken());
            } else {
                log("authenticate: no jwt token or wasIdentifying:=" + wasIdentifying);
            }

            return tempRequest.build();
        } else {
            // No token after all retries: the listener is told on the main thread, and null makes
            // OkHttp stop retrying.
            this.fireTokenReponseNeededException();
        }

        return null;

    }

    /**
     * Resolves with the identify result for body, fetching a token first when the current response
     * lacks an access or refresh token. The call is created at once but enqueued only after
     * tokenPromise resolves. Non-null results are cached under body.externalId; a null body
     * resolves the promise with null.
     */
    private Promise<UserTokenResponse> retrieveUserTokenResponse(UserInfoBody body) {
        return new Promise<>((solver) -> {
            //case there is no token yet
            boolean requireRefresh = false;
            if (null == tokenResponse || null == tokenResponse.access_token || null == tokenResponse.refresh_token) {
                requireRefresh = true;
            }

            LogFactory.instance.identify(false);
            Call<UserTokenResponse> call = service.identify(body);

            Promise<TokenResponse> tokenPromise;
            if (requireRefresh) {
                // The no-argument overload forces a refresh.
                tokenPromise = refreshTokenResponsePromise();
            } else {
                tokenPromise = Promise.resolve(tokenResponse);
            }

            tokenPromise.then(tokenResponse -> {
                call.enqueue(new Callback<UserTokenResponse>() {
                    @Override
                    public void onResponse(Call<UserTokenResponse> call, retrofit2.Response<UserTokenResponse> response) {
                        UserTokenResponse result = response.body();
                        if (null != result) {
                            synchronized (responses) {
                                responses.put(body.externalId, result);
                            }
                        }
                        solver.resolve(result);
                    }

                    @Override
                    public void onFailure(Call<UserTokenResponse> call, Throwable t) {
                        solver.reject(t);
                    }
                });
            }).error(solver::reject);
        });
    }

    /**
     * A missing access token only logs and leaves the scheduler as it is; otherwise the scheduler
     * is started with the access token wrapped in AccessToken.
     */
    private void schedule(TokenResponse tokenResponse) {
        if (null == tokenResponse || null == tokenResponse.access_token) {
            log("unable to start scheduling the auto refresh");
        } else {
            AccessToken accessToken = new AccessToken(tokenResponse.access_token);
            token_scheduler.start(accessToken);
        }
    }

    /**
     * Authorization is first removed and reset by the subclass addHeader. Unless the request was
     * Basic-only, it is then overwritten with "Bearer " + resetTokenValue + access token. Example:
     * with resetTokenValue "resetting" and token "abc" the header is "Bearer resettingabc"; after
     * reauthenticate it is "Bearer abc". A null or empty access token leaves the addHeader result.
     */
    private Request.Builder trySetAuthorizationToken(Request.Builder request,
                                                    boolean wasOnlyBasic) {
        request = addHeader(request.removeHeader(HEADER_NAME_AUTHORIZATION));
        if (!wasOnlyBasic) {
            if (tokenResponse != null) {
                String accessToken = tokenResponse.access_token;
                if (accessToken != null && accessToken.length() > 0) {
                    String bearerToken = resetTokenValue + tokenResponse.access_token;
                    request = request.removeHeader(HEADER_NAME_AUTHORIZATION).addHeader(HEADER_NAME_AUTHORIZATION, "Bearer " + bearerToken);
                }
            }
        }
        return request;
    }

    /**
     * Linear backoff of attempt * 200 ms, so attempt 0 does not sleep; interruption and other
     * exceptions are ignored.
     */
    private void wait(int attempt) {
        try {
            Thread.sleep(attempt * 200);
        } catch (Exception e) {

        }
    }

    /**
     * Ends the session: it stops the auto refresh, drops both token responses, and removes from
     * the cache the entry whose id equals externalId and the entry keyed by externalId.
     */
    public void cleanUserSession(String externalId) {
        log("cleanUserSession: clean the information for user " + externalId);

        log("cleanUserSession: clean the session information too");
        this.token_scheduler.cancel();

        this.tokenResponse = null;
        this.mUserTokenResponse = null;

        lock();
        try {

            String key_to_remove = null;
            synchronized (responses) {
                // If several entries match, only the last one seen is kept in key_to_remove; when
                // none match, it stays null.
                for (String key : responses.keySet()) {
                    UserTokenResponse response = responses.get(key);
                    if (null != response) {
                        if (externalId.equals(response.getId())) {
                            log("cleanUserSession: user found " + externalId + " " + externalId);
                            key_to_remove = key;
                        }
                    }
                }

                responses.remove(key_to_remove);
                responses.remove(externalId);
            }

        } catch (Exception e) {
            Log.e(TAG, "cleanUserSession: error while removing user session := " + externalId);
            e.printStackTrace();
        }

        unlock();
    }

    /**
     * The authenticator is added only for authenticator clients. Injected interceptors come next,
     * then optional certificate pinning. The SSL socket factory is set only when both the factory
     * and the trust manager exist.
     */
    public void configureOkHttpClientBuilder(OkHttpClient.Builder client_builder, boolean is_for_authenticator) {
        if (is_for_authenticator) {
            client_builder.authenticator(createAuthenticator());
        }

        log("configureOkHttpClientBuilder: interceptors ?");
        List<Interceptor> interceptors = InterceptorInjectionFactory.instance.interceptors();
        log("configureOkHttpClientBuilder: interceptors := " + interceptors.size());
        for (Interceptor interceptor : interceptors) {
            client_builder.addInterceptor(interceptor);
        }

        CertificatePinner pinner = SSLSocketInjectionFactory.createPinner();
        if (null != pinner) {
            client_builder.certificatePinner(pinner);
        }

        SSLSocketInjectionFactory.SSLSocketAndX509Holder sslsocket_holder = SSLSocketInjectionFactory.create();
        if (null != sslsocket_holder) {
            if (null != sslsocket_holder.sslSocketFactory() &&
                    null != sslsocket_holder.trustManager()) {
                client_builder.sslSocketFactory(sslsocket_holder.sslSocketFactory(),
                        sslsocket_holder.trustManager());
            }

            if (null != sslsocket_holder.hostNameVerifier()) {
                client_builder.hostnameVerifier(sslsocket_holder.hostNameVerifier());
            }
        }

        // Keeps at most 5 idle connections for 45 s each, with a 30 s connect timeout and 15 s
        // read and write timeouts. The User-Agent interceptor is added after the injected ones.
        client_builder.connectionPool(new ConnectionPool(5, 45,
                TimeUnit.SECONDS))
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor(versionName));
    }

    /**
     * IOException is rethrown. Any other exception is logged and rethrown wrapped in an IOException.
     */
    public Response execute(Interceptor.Chain chain) throws IOException {
        // Interceptor body. It sets Authorization, and when an identify result is held it replaces
        // X-Token. Calvofen-Token is added only for a non-empty user token, and X-Token only for a
        // non-null JWT.
        try {
            Request.Builder request = chain
                    .request()
                    .newBuilder();
            // Basic-only detection reads the original request's headers, before the builder
            // changes them.
            request = trySetAuthorizationToken(request, isHeaderBasicOnly(chain.request().headers()));
            if (mUserTokenResponse != null) {
                request.removeHeader(HEADER_NAME_XTOKEN);
                if(!TextUtils.isEmpty(mUserTokenResponse.getUserToken())) {
                    request.addHeader(HEADER_CALVOFEN_TOKEN, mUserTokenResponse.getUserToken());
                }
                if(mUserTokenResponse.getJwtUserToken() != null) {
                    request.addHeader(HEADER_NAME_XTOKEN, mUserTokenResponse.getJwtUserToken());
                }
            }

            UserAgentHelper.setUserAgent(request, versionName);

            return chain.proceed(request.build());
        } catch (Exception e) {
            if (null != chain.request()) {
                log("execute: ISSUE WHILE EXECUTING " + chain.request().toString());
            } else {
                log("execute: ISSUE WHILE EXECUTING request (and chain.request() null)");
            }

            if (e instanceof IOException) {
                throw e;
            }

            e.printStackTrace();
            throw new IOException(e);
        }
    }

    /**
     * Sets only Authorization and User-Agent, never the user token headers. Unlike execute,
     * exceptions propagate unwrapped, and externalId is not read.
     */
    public Response executeIdentify(Interceptor.Chain chain, String externalId) throws IOException {
        Request.Builder request = chain
                .request()
                .newBuilder();
        log("executeIdentify: it should be basic only := " + isHeaderBasicOnly(chain.request().headers()));
        log("executing for " + chain.request().url().toString());
        Request.Builder tempRequest = trySetAuthorizationToken(request, isHeaderBasicOnly(chain.request().headers()));

        UserAgentHelper.setUserAgent(tempRequest, versionName);

        return chain.proceed(tempRequest.build());
    }

    /**
     * Returns null before a successful identify and after cleanUserSession.
     */
    public String getJwtToken() {
        return null != mUserTokenResponse ? mUserTokenResponse.getJwtUserToken() : null;
    }

    public String getSocketUrl() {
        return null != mUserTokenResponse ? mUserTokenResponse.getSocketUrl() : null;
    }

    public String getToken() {
        return null != mUserTokenResponse ? mUserTokenResponse.getUserToken() : null;
    }

    public TokenResponse getTokenResponse() {
        return tokenResponse;
    }

    /**
     * service is used by retrieve's identify call and by logout, so both need this call first.
     */
    public void initService(ICalvofenRService service, ICalvofenRService serviceSubAuthenticator) {
        this.service = service;
        this.serviceSubAuthenticator = serviceSubAuthenticator;
    }

    protected void log(String tag) {
        if (log) {
            Log.d(TAG, tag);
        }
    }

    //logout from the API
    public Promise<Boolean> logout() {
        // Resolves true on any HTTP response, including error statuses, and false only when the
        // call fails.
        return new Promise<>(solver -> {
            LogFactory.instance.logout();
            service.logout().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    solver.resolve(false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    solver.resolve(true);
                }
            });
        });
    }

    /**
     * Unlike fireTokenReponseNeededException, this calls the listener on the caller's thread.
     */
    protected void notifyTokenExpiration() {
        if (null != expirationListener) {
            expirationListener.onTokenExpiration();
        }
    }

    public Promise<TokenResponse> refreshTokenResponsePromise() {
        return refreshTokenResponsePromise(true);
    }

    public void registerTokenExpirationListener(TokenExpirationListener expirationListener) {
        this.expirationListener = expirationListener;
    }

    public void resetCalvofenHttp() {
        resetTokenValue = "resetting";
    }

    /**
     * Full login: it fetches a token through the subclass, stores and schedules it, then
     * identifies mUserInfo. Without user info the outer promise is rejected and null goes down the
     * chain. When identify yields null, a cached result for the external id is used instead.
     */
    public Promise<UserTokenResponse> retrieve() {
        return new Promise<>(promiseSolver -> {
            retrieveTokenResponse().then(tokenResponse -> {
                        log("onCall: solver 1 " + tokenResponse);
                        this.tokenResponse = tokenResponse;

                        schedule(this.tokenResponse);

                        if (null != mUserInfo) {
                            return retrieveUserTokenResponse(mUserInfo);
                        } else {
                            Promise.reject(promiseSolver, new IllegalStateException("user info null, disconnected ?"));
                            return null;
                        }
                    }).then(
                            userTokenResponse -> {
                                log("onCall: solver 2 " + userTokenResponse);
                                UserTokenResponse tempResponse = userTokenResponse;

                                if (tempResponse == null && null != mUserInfo) {
                                    if (null != mUserInfo.externalId) {
                                        tempResponse = getUserTokenResponse(mUserInfo.externalId);

                                        log("onCall: we have an info ?! " + tempResponse);
                                    }
                                }

                                mUserTokenResponse = tempResponse;
                                promiseSolver.resolve(mUserTokenResponse);
                            })
                    .error(promiseSolver::reject);

        });
    }

    public void setUserInfo(UserInfoBody userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * Unlocks only while some thread holds the lock. Exceptions, such as unlocking from a thread
     * that does not hold it, are swallowed.
     */
    public void unlock() {
        try {
            if (lock.isLocked())
                lock.unlock();
        } catch (Exception e) {
        }
    }

    /**
     * Runs the subclass refresh on the shared refresh thread, so refreshes from all instances run
     * one at a time. Only a result with an access token replaces tokenResponse and is scheduled.
     * Otherwise the promise resolves with the previous tokenResponse, which may be null.
     */
    public Promise<TokenResponse> refreshTokenResponsePromise(boolean forceRefresh) {
        return new Promise<>((solver) -> {
            refreshHandler.post(() -> {
                try {
                    TokenResponse tokenResult = refreshTokenResponse(forceRefresh);
                    if (tokenResult != null && tokenResult.access_token != null) {
                        tokenResponse = tokenResult;

                        schedule(tokenResponse);
                    }
                    solver.resolve(tokenResponse);
                } catch (Throwable throwable) {
                    solver.reject(throwable);
                }
            });
        });
    }

    /**
     * Subclass hook that sets the base headers; it is called right after Authorization is removed.
     */
    protected abstract Request.Builder addHeader(Request.Builder request);

    /**
     * Fetches the first token response asynchronously; retrieve stores and schedules its result.
     */
    abstract protected Promise<TokenResponse> retrieveTokenResponse();

    /**
     * Synchronous refresh, run on the refresh thread or the OkHttp authenticator thread. It may
     * return null, and InvalidKeySecretPairException ends the authenticator's retry loop.
     */
    public abstract TokenResponse refreshTokenResponse(boolean forceEndOfSession) throws Throwable;

    /**
     * OkHttp calls this when a response challenges authentication; route is not used.
     */
    private Authenticator createAuthenticator() {
        return (route, response) -> {
            return reauthenticate(route, response);
        };
    }
}
