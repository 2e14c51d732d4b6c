package com.calvofen;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.sdk.authent.token.RefreshTokenCallback;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.services.AbstractCalvofenService;
import com.calvofen.sdk.services.AudioService;
import com.calvofen.sdk.services.CalvofenHttp;
import com.calvofen.sdk.services.ChatService;
import com.calvofen.sdk.services.CommandService;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.FilePresentationService;
import com.calvofen.sdk.services.LocalStatsService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.NotificationService;
import com.calvofen.sdk.services.RecordingService;
import com.calvofen.sdk.services.ScreenShareService;
import com.calvofen.sdk.services.SdkEnvironmentHolder;
import com.calvofen.sdk.services.SensorsService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.TelemetryService;
import com.calvofen.sdk.services.VideoPresentationService;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.BackendAccessHolder;
import com.calvofen.sdk.utils.CalvofenEnvironmentHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The conferencing SDK's entry: initialized once with the application's key and secret, or with an
 * access token and the callback that gives the next one; then its services (session, conference,
 * media devices, audio, ...) are reached statically. Its events go on the default EventBus, where
 * the application registers its subscribers. The application context comes from
 * CalvofenSDKInitProvider, as a library's manifest declares it.
 */
public final class CalvofenSDK {
    private static final long NO_TIMEOUT = -1;
    /**
     * The SDK's environment setting: the base URL of the conferencing server when it is not the
     * service's own (its string resources), such as a server on this machine.
     */
    public static final String SERVER_URL_PROPERTY = "calvofen.server.url";

    private static Context applicationContext;
    private static CalvofenSDK instance;

    private final Context context;
    private final EventBus eventBus = EventBus.getDefault();
    private final AbstractCalvofenEnvironmentHolder environmentHolder;
    private final CalvofenHttp http;
    private final HashMap<Class<?>, AbstractCalvofenService> services = new HashMap<>();

    private CalvofenSDK(@NonNull Context context) {
        this.context = context;
        this.environmentHolder = null == System.getProperty(SERVER_URL_PROPERTY)
                ? new CalvofenEnvironmentHolder(context) : new LocalEnvironmentHolder(context);
        CalvofenPreferences.init(context, environmentHolder);
        this.http = new CalvofenHttp(environmentHolder);
    }

    /**
     * The application the SDK runs in (set by its init provider before the application starts).
     */
    public static void setApplicationContext(@NonNull Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void initialize(String consumerKey, String consumerSecret) {
        create().http.init(new BackendAccessHolder(consumerKey, consumerSecret, null, null));
    }

    public static synchronized void initialize(String accessToken, RefreshTokenCallback callback) {
        create().http.init(new BackendAccessHolder(null, null, accessToken, callback));
    }

    /**
     * The instance is made once; its services are made with it, after it is reachable (they look
     * each other up through it).
     */
    private static CalvofenSDK create() {
        if (null != instance) return instance;
        if (null == applicationContext) throw new IllegalStateException("CalvofenSDK has no application context");
        CalvofenSDK sdk = new CalvofenSDK(applicationContext);
        instance = sdk;
        sdk.createServices();
        return sdk;
    }

    private void createServices() {
        SdkEnvironmentHolder holder = new SdkEnvironmentHolder(this, http, environmentHolder, context, eventBus,
                new ConferenceInformationHolder(), klass -> get(klass));
        SessionService session = put(new SessionService(holder));
        MediaDeviceService mediaDevice = put(new MediaDeviceService(holder));
        AudioService audio = put(new AudioService(holder));
        TelemetryService telemetry = put(new TelemetryService(holder));
        put(new ConferenceService(holder, NO_TIMEOUT, session, mediaDevice, audio, telemetry));
        put(new SensorsService(holder));
        put(new ChatService(holder));
        put(new CommandService(holder));
        put(new LocalStatsService(holder));
        put(new NotificationService(holder));
        put(new RecordingService(holder));
        put(new ScreenShareService(holder));
        put(new VideoPresentationService(holder));
        put(new FilePresentationService(holder));
    }

    /**
     * The service's addresses at the server of the environment setting (its socket address comes
     * with the identified session).
     */
    private static final class LocalEnvironmentHolder extends CalvofenEnvironmentHolder {
        LocalEnvironmentHolder(Context context) {
            super(context);
        }

        @Override
        public String getServerUrl() {
            return System.getProperty(SERVER_URL_PROPERTY);
        }

        @Override
        public String getTelemetryServerUrl() {
            return getServerUrl();
        }
    }

    private <T extends AbstractCalvofenService> T put(T service) {
        services.put(service.getClass(), service);
        return service;
    }

    @SuppressWarnings("unchecked")
    private <T extends AbstractCalvofenService> T get(Class<T> klass) {
        return (T) services.get(klass);
    }

    @Nullable
    private static <T extends AbstractCalvofenService> T service(Class<T> klass) {
        return null == instance ? null : instance.get(klass);
    }

    /**
     * Null until initialize.
     */
    public static CalvofenSDK instance() {
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    public AbstractCalvofenEnvironmentHolder getCalvofenEnvironmentHolder() {
        return environmentHolder;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * The subscriber gets the SDK's events; false when it already did.
     */
    public boolean register(@NonNull Object subscriber) {
        if (eventBus.isRegistered(subscriber)) return false;
        eventBus.register(subscriber);
        return true;
    }

    public void unregister(@NonNull Object subscriber) {
        if (eventBus.isRegistered(subscriber)) eventBus.unregister(subscriber);
    }

    public static AudioService audio() {
        return service(AudioService.class);
    }

    public static ChatService chat() {
        return service(ChatService.class);
    }

    public static CommandService command() {
        return service(CommandService.class);
    }

    public static ConferenceService conference() {
        return service(ConferenceService.class);
    }

    public static FilePresentationService filePresentation() {
        return service(FilePresentationService.class);
    }

    public static LocalStatsService localStats() {
        return service(LocalStatsService.class);
    }

    public static MediaDeviceService mediaDevice() {
        return service(MediaDeviceService.class);
    }

    public static NotificationService notification() {
        return service(NotificationService.class);
    }

    public static RecordingService recording() {
        return service(RecordingService.class);
    }

    public static ScreenShareService screenShare() {
        return service(ScreenShareService.class);
    }

    public static SensorsService sensors() {
        return service(SensorsService.class);
    }

    public static SessionService session() {
        return service(SessionService.class);
    }

    public static TelemetryService telemetry() {
        return service(TelemetryService.class);
    }

    public static VideoPresentationService videoPresentation() {
        return service(VideoPresentationService.class);
    }
}
