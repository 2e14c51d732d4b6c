/*
 * Builds the HTTP stack for the backend: a token provider chosen from the access holder's
 * credentials, OkHttp clients sharing one cookie jar, and Retrofit instances on top of them.
 * `init` must run the four steps in order: authenticators, then clients, then Retrofit instances,
 * then the identify services handed to the token provider. Each step returns early when the
 * previous one left its output null. General REST and telemetry services come from the fallback
 * Retrofit pair and are cached per interface class. When the environment holder reports a region
 * change, everything is rebuilt from the stored access holder. `identifyChain` logs a participant
 * in, stores the returned id and login cookie, then opens the socket.
 */
package com.calvofen.sdk.services;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.KeySecretThroughOAuthTokenResponseProvider;
import com.calvofen.sdk.authent.OAuthTokenResponseProvider;
import com.calvofen.sdk.authent.endpoints.ICalvofenRService;
import com.calvofen.sdk.authent.exceptions.AuthentExceptionListener;
import com.calvofen.sdk.authent.exceptions.IdentifyUserTokenException;
import com.calvofen.sdk.authent.models.DeviceType;
import com.calvofen.sdk.authent.models.UserInfoBody;
import com.calvofen.sdk.authent.models.UserTokenResponse;
import com.calvofen.sdk.authent.token.RefreshTokenCallback;
import com.calvofen.sdk.authent.token.TokenExpirationListener;
import com.calvofen.sdk.authent.token.TokenResponseProvider;
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.log.factory.LogFactory;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.services.authenticate.CalvofenCookieJar;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.notification.INotificationTokenProvider;
import com.calvofen.sdk.services.notification.NotificationTokenHolderFactory;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.BackendAccessHolder;
import com.calvofen.sdk.utils.Callback;
import com.calvofen.sdk.utils.Execute;
import retrofit2.converter.jackson.JacksonConverterFactory;

import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import retrofit2.Retrofit;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class CalvofenHttp implements AuthentExceptionListener {
    private static final String TAG = "CalvofenHttp";

    //region constants
    private static final String HEADER_CONFERENCE_ACCESS_TOKEN = "X-conf-access-token";
    //endregion

    //region configuration object
    private final Callback<AbstractCalvofenEnvironmentHolder> onRegion = holder -> onRegion(holder);
    /**
     * Supplies the server, telemetry and socket URLs and the version name; every URL getter reads
     * it live, so a rebuild picks up new values.
     */
    private final AbstractCalvofenEnvironmentHolder environment_holder;
    //endregion

    //region connection objects
    private Clientretrofit retrofitsFallback;
    /**
     * Cache of created Retrofit services keyed by interface class; emptied on each `initRetrofit`
     * so services from an old Retrofit are not reused.
     */
    private HashMap<Class, Object> servicesFallback = new HashMap<>();

    /**
     * contains the retrofit that corresponds to the right authent method
     * identify and subidentify will need custom call / response interceptor whereas the
     * other request donot
     */
    private Retrofit retrofitIdentify;
    private Retrofit retrofitSubIdentify;

    /**
     * contains the okhttp client depending of their use cases
     * - fallback client for the general requests
     * - identify and sub identify clients for the authentication requests
     */
    private OkHttpClient clientFallback;
    private OkHttpClient clientIdentify;
    private OkHttpClient clientSubIdentify;
    /**
     * Non-null exactly when `init` has been called; `isInitialized` and the region callback test
     * only this field.
     */
    private BackendAccessHolder holder;
    private boolean debug = false;
    /**
     * Chosen by `initAuthenticators`; stays null if the holder carries neither appId/password nor
     * a refresh callback.
     */
    private TokenResponseProvider tokenResponseProvider;
    /**
     * One jar shared by the fallback, identify and sub-identify clients, so a cookie set by an
     * identify call is sent on later REST calls.
     */
    private CalvofenCookieJar cookieJar;
    //endregion

    public CalvofenHttp(AbstractCalvofenEnvironmentHolder environment_holder) {
        this.environment_holder = environment_holder;
        // After this, an environment change calls `onRegion`, which rebuilds the stack only if
        // `init` already ran.
        environment_holder.register(onRegion);
    }

    //region get server url
    private String getBuiltTelemetryServerUrl() {
        // Null before `init`, which makes `initRetrofit` and `createClientRetrofits` stop early.
        if (!isInitialized()) return null;

        return this.environment_holder.getTelemetryServerUrl();
    }
    //endregion

    private void initAuthenticators() {
        BackendAccessHolder holder = this.holder;
        if (null == holder) return;

        String consumerKey = holder.appId;
        String consumerSecret = holder.password;
        String accessToken = holder.tokenAccess;
        RefreshTokenCallback refreshTokenCallback = holder.tokenRefresh;

        // AppId/password wins when both credential kinds are present; a holder with appId,
        // password and tokenRefresh gets the key/secret provider. If neither branch matches, the
        // provider from any earlier init is kept.
        if (consumerKey != null && consumerSecret != null) {
            Log.d(TAG, "CalvofenHttp: initializing using appId/password");
            this.tokenResponseProvider = new KeySecretThroughOAuthTokenResponseProvider(
                    consumerKey,
                    consumerSecret,
                    environment_holder.getVersionName(),
                    environment_holder.getServerUrl(), this);
        } else if (refreshTokenCallback != null) {
            Log.d(TAG, "CalvofenHttp: initializing using access/refresh");
            tokenResponseProvider = new OAuthTokenResponseProvider(
                    accessToken,
                    refreshTokenCallback,
                    environment_holder.getVersionName(),
                    this
            );
        }
    }

    /**
     * Relies on `initAuthenticators` having set `tokenResponseProvider`, since the builders and
     * interceptors below call it directly.
     */
    private void initClient() {
        String builtServerUrl = getBuiltServerUrl();
        if (null == builtServerUrl) {
            Log.d(TAG, "initClient: unexpected null url in initClient");
            return;
        }

        //set cookies
        cookieJar = new CalvofenCookieJar(builtServerUrl);

        //identify client
        final OkHttpClient.Builder builderIdentify = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addNetworkInterceptor(chain -> {
                    Log.d(TAG, "intercept: builderIdentify");
                    // The network interceptor hands the whole exchange to the provider's identify
                    // logic; the string only labels which client made the call.
                    return tokenResponseProvider.executeIdentify(chain, "builderIdentify");
                });

        final OkHttpClient.Builder builderSubIdentify = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addNetworkInterceptor(chain -> {
                    Log.d(TAG, "intercept: builderSubIdentify");
                    return tokenResponseProvider.executeIdentify(chain, "builderSubIdentify");
                });

        // The boolean flag is the only difference in how the provider configures the identify
        // client (true) and the sub-identify client (false).
        this.tokenResponseProvider.configureOkHttpClientBuilder(builderIdentify, true);
        this.tokenResponseProvider.configureOkHttpClientBuilder(builderSubIdentify, false);

        if (this.debug) {
            HostnameVerifier verifier = (hostname, session) -> true;
            builderIdentify.hostnameVerifier(verifier);
            builderSubIdentify.hostnameVerifier(verifier);
        }

        // The header supplier always returns null, so fallback requests never carry the conference
        // access token header.
        clientFallback = createClient(() -> null);
        clientIdentify = builderIdentify.build();
        clientSubIdentify = builderSubIdentify.build();
    }

    /**
     * Needs both URLs and all three clients; any missing one leaves the previous Retrofit fields
     * untouched.
     */
    private void initRetrofit() {
        String builtServerUrl = getBuiltServerUrl();
        String urlTelemetry = getBuiltTelemetryServerUrl();

        if (null == builtServerUrl) {
            Log.d(TAG, "initRetrofit: unexpected null url");
            return;
        }

        if (null == urlTelemetry) {
            Log.d(TAG, "initRetrofit: unexpected null urlTelemetry");
            return;
        }

        if (null == clientFallback || null == clientIdentify || null == clientSubIdentify) {
            Log.d(TAG, "initRetrofit: unexpected null client");
            return;
        }

        if (null == getBuiltServerUrl()) {
            Log.d(TAG, "initRetrofit: unexpected null built server url");
        }

        // Cleared before the new fallback pair is built, so `getServiceFallback` recreates
        // services against the current clients.
        servicesFallback.clear();
        retrofitsFallback = createClientRetrofits(clientFallback);
        if (null != retrofitsFallback) {
            // Telemetry is pre-cached from the telemetry Retrofit; without this,
            // `getServiceFallback(IRestApiTelemetry.class)` would build it on the REST base URL.
            servicesFallback.put(IRestApiTelemetry.class, retrofitsFallback.telemetry.create(IRestApiTelemetry.class));
        }

        // Unknown JSON properties are ignored rather than failing deserialization, so extra server
        // fields do not break responses.
        retrofitIdentify = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)))
                .baseUrl(builtServerUrl)
                .client(clientIdentify)
                .build();


        retrofitSubIdentify = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)))
                .baseUrl(getBuiltServerUrl())
                .client(clientSubIdentify)
                .build();
    }

    private void initService() {
        if (null == retrofitIdentify || null == retrofitSubIdentify) {
            Log.d(TAG, "initService: unexpected null retrofit items");
            return;
        }

        // Both services use the same interface and differ only by client, so each carries the
        // interceptor and builder configuration of its identify mode.
        tokenResponseProvider.initService(
                retrofitIdentify.create(ICalvofenRService.class),
                retrofitSubIdentify.create(ICalvofenRService.class));
    }

    public void cleanParticipantSession(String participant) {
        if (null == tokenResponseProvider) {
            return;
        }
        this.tokenResponseProvider.cleanUserSession(participant);
    }


    /**
     * The application interceptor adds the header first, then the network interceptor lets the
     * provider process the outgoing request. The result is always configured as a non-sub-identify
     * client (flag true).
     */
    public OkHttpClient createClient(Execute<String> accessTokenProvider) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        String builtServerUrl = getBuiltServerUrl();
        // Reuses the jar from `initClient` when present, so clients built here share the session
        // cookies.
        if (null == cookieJar) {
            cookieJar = new CalvofenCookieJar(builtServerUrl);
        }

        builder
                .cookieJar(cookieJar)
                .addNetworkInterceptor(chain -> {
                    Log.d(TAG, "intercept: builder with accessTokenProvider");
                    return tokenResponseProvider.execute(chain);
                });

        //adds the conference access token header when one is provided
        builder.addInterceptor((Interceptor.Chain chain) ->
        {
            Request request = chain.request();
            // Queried on every request, so a token that changes later is picked up without
            // rebuilding the client.
            String value = accessTokenProvider.call();
            if (null != value) {
                return chain.proceed(
                        request
                                .newBuilder()
                                .header(HEADER_CONFERENCE_ACCESS_TOKEN, value)
                                .build()
                );

            } else {
                // With no token the request passes through unchanged; no header is sent with an
                // empty value.
                return chain.proceed(request);
            }
        });

        this.tokenResponseProvider.configureOkHttpClientBuilder(builder, true);

        if (debug) {
            builder.hostnameVerifier((hostname, session) -> true);
        }
        return builder.build();
    }

    public class Clientretrofit {
        public Retrofit restapi;
        public Retrofit telemetry;
    }

    /**
     * Returns null when either URL is unavailable, which `initRetrofit` treats as "no fallback
     * services".
     */
    public Clientretrofit createClientRetrofits(OkHttpClient client) {
        String builtServerUrl = getBuiltServerUrl();
        String urlTelemetry = getBuiltTelemetryServerUrl();

        if (null == builtServerUrl) {
            Log.d(TAG, "initRetrofit: unexpected null url");
            return null;
        }

        if (null == urlTelemetry) {
            Log.d(TAG, "initRetrofit: unexpected null urlTelemetry");
            return null;
        }

        Clientretrofit mClientretrofit = new Clientretrofit();
        mClientretrofit.restapi = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)))
                .baseUrl(builtServerUrl)
                .client(client)
                .build();
        // Same client and converter as the REST instance; only the base URL differs, here the
        // telemetry server.
        mClientretrofit.telemetry = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)))
                .baseUrl(getBuiltTelemetryServerUrl())
                .client(client)
                .build();

        return mClientretrofit;
    }

    //region get url
    String getBuiltServerUrl() {
        if (!isInitialized()) return null;

        return this.environment_holder.getServerUrl();
    }
    //endregion

    //region provide an okhttp client
    public OkHttpClient getClientFallback() {
        return clientFallback;
    }
    //endregion

    //region simple way to get the jwtToken
    public String getJwtToken() {
        if (null == tokenResponseProvider) return null;
        return (tokenResponseProvider.getJwtToken());
    }
    //endregion

    //region retrieve the right service
    public <RETROFIT_SERVICE_KLASS> RETROFIT_SERVICE_KLASS getServiceFallback(Class<RETROFIT_SERVICE_KLASS> klass) {
        // Null before init or before a fallback pair exists, so callers must handle a null
        // service.
        if (!isInitialized()) return null;
        if (null == retrofitsFallback || null == retrofitsFallback.restapi) return null;
        // A key mapped to null counts as a miss and falls through to create and overwrite the
        // entry.
        if (servicesFallback.containsKey(klass)) {
            Object service = servicesFallback.get(klass);
            if (null != service) return (RETROFIT_SERVICE_KLASS) service;
        }

        // New services are created on the REST base URL; only the pre-cached telemetry entry uses
        // the telemetry URL.
        Object service = retrofitsFallback.restapi.create(klass);
        servicesFallback.put(klass, service);

        return (RETROFIT_SERVICE_KLASS) service;
    }
    //endregion

    public String getSocketUrl() {
        if (!isInitialized()) return null;

        String userSocketUrl = tokenResponseProvider.getSocketUrl();
        return TextUtils.isEmpty(userSocketUrl) ? environment_holder.getSocketUrl() : userSocketUrl + environment_holder.getSocketUrlSuffixOnly();
    }

    String getToken() {
        if (null == tokenResponseProvider) {
            return null;
        }
        return (tokenResponseProvider.getToken());
    }

    /**
     * Rejects at once before `init`; otherwise the promise settles after the provider's retrieve
     * call.
     */
    public Promise<Boolean> identifyChain(final ParticipantInfo participantInfo) {
        if (!isInitialized())
            return Promise.reject(new IllegalStateException("Please initialize the SDK first using CalvofenSDK.initialize"));

        return new Promise<Boolean>((solver) -> {
            LogFactory.instance.connect();

            final UserInfoBody userInfoBody = new UserInfoBody(participantInfo.getName(), participantInfo.getExternalId(), participantInfo.getAvatarUrl());
            // The body is passed to the provider before the device identifier, type and push token
            // are set on it below.
            tokenResponseProvider.setUserInfo(userInfoBody);

            //notification token to provide
            CalvofenPreferences.setExternalUserInfo(participantInfo);
            userInfoBody.deviceIdentifier = CalvofenPreferences.deviceIdentifier();
            userInfoBody.deviceType = DeviceType.ANDROID;

            INotificationTokenProvider notificationTokenProvider = NotificationTokenHolderFactory.provider;
            // The push token is attached only when a provider is registered, allows upload, and
            // has a non-null token; otherwise the field is left unset.
            if (null != notificationTokenProvider && notificationTokenProvider.isTokenUploadAllowed()) {
                String token = notificationTokenProvider.getToken();
                if (null != token) {
                    Log.d(TAG, "onCall: token obtained");
                    userInfoBody.devicePushToken = token;
                }
            }

            tokenResponseProvider.retrieve().then((UserTokenResponse response) -> {
                if (null != response) {
                    Log.d(TAG, "Successful login with id " + response.getId());
                    CalvofenPreferences.setId(response.getId());
                    CalvofenPreferences.saveLoginCookie(response.getUserToken());

                    // When the jar holds a cookie for the server URL, its first cookie overwrites
                    // the user token saved just above as the login cookie.
                    List<Cookie> listCookies = cookieJar.getCookies(getBuiltServerUrl());
                    if (listCookies != null && listCookies.size() > 0) {
                        CalvofenPreferences.saveLoginCookie(listCookies.get(0).toString());
                    }
                    // The caller's promise resolves before the socket connect is requested, so it
                    // does not wait for the socket.
                    solver.resolve(true);

                    CalvofenSDK.session().connectSocket();
                } else {
                    // A closed socket state is posted on failure so listeners leave any connecting
                    // state, whether the response was null or retrieve failed.
                    EventBus.getDefault().post(new SocketStateChangeEvent(WebSocketState.CLOSED));
                    Promise.reject(solver, new IdentifyUserTokenException("The token is empty"));
                }
            }).error(e -> {
                e.printStackTrace();
                EventBus.getDefault().post(new SocketStateChangeEvent(WebSocketState.CLOSED));
                Promise.reject(solver, e);
            });
        });
    }

    /**
     * The order matters: each step reads fields set by the one before it. Calling again rebuilds
     * everything with the new holder.
     */
    public void init(BackendAccessHolder accessHolder) {
        this.holder = accessHolder;
        initAuthenticators();
        initClient();
        initRetrofit();
        initService();
    }

    /**
     * Depends only on the holder; it does not mean the clients or Retrofit instances were built.
     */
    public boolean isInitialized() {
        return holder != null;
    }

    public Promise<Boolean> logout(String participantId) {
        if (!isInitialized())
            return Promise.reject(new IllegalStateException("Please initialize the SDK first using CalvofenSDK.initialize"));

        // The participant's session is cleaned only after the provider's logout succeeds; on error
        // the rejection is passed on and the session is kept.
        return new Promise<Boolean>((solver) -> {
            (tokenResponseProvider).logout()
                    .then((Boolean param) -> {
                        cleanParticipantSession(participantId);
                        solver.resolve(param);
                    })
                    .error(solver::reject);
        });
    }

    @Override
    public void onException(Throwable throwable) {
        // Authentication errors reported by the providers are only printed; they do not change any
        // state here.
        throwable.printStackTrace();
    }

    public void registerTokenExpirationListener(TokenExpirationListener tokenExpirationListener) {
        if (null == tokenResponseProvider) {
            return;
        }
        tokenResponseProvider.registerTokenExpirationListener(tokenExpirationListener);
    }

    public void resetCalvofenHttp() {
        if (null == tokenResponseProvider) {
            return;
        }
        tokenResponseProvider.resetCalvofenHttp();
    }

    /**
     * The argument is ignored; the rebuild uses the stored access holder and runs only if `init`
     * was called before.
     */
    private void onRegion(AbstractCalvofenEnvironmentHolder holder) {
        Log.d(TAG, "onRegion: check that no user are currently logged in!");
        if (null != this.holder) {
            init(this.holder);
        }
    }
}
