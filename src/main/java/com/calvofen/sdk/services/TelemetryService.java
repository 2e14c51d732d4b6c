/*
 * Samples local WebRTC statistics on a main-looper timer while a conference is active and uploads
 * them in batches, plus one device report per start. The inner WaitForConference subscriber turns
 * conference and socket events into calls to start() and stop(). start() loads the server
 * configuration, which supplies the sampling period, batch size, enable flag and TTL, and then
 * schedules the _tick runnable. Each tick appends a sample to temp_stats and, every batch() ticks,
 * flushes that list as one batch upload before rescheduling itself through repost(). The _handler
 * field is the shared run flag: non-null means started, and stop() clearing it ends the tick
 * chain, while a second timer refetches the configuration after its TTL.
 */
package com.calvofen.sdk.services;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.telemetry.SdkEnvironment;
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.services.telemetry.TelemetryState;
import com.calvofen.sdk.services.telemetry.TelemetryStateUpdated;
import com.calvofen.sdk.services.telemetry.TelemetryTickState;
import com.calvofen.sdk.services.telemetry.TelemetryTickUpdated;
import com.calvofen.sdk.services.telemetry.device.DeviceInformation;
import com.calvofen.sdk.services.telemetry.device.DeviceStats;
import com.calvofen.sdk.services.telemetry.device.HardwareInfo;
import com.calvofen.sdk.services.telemetry.network.NetworkInformationProvider;
import com.calvofen.sdk.services.telemetry.promises.DvcDumpPromise;
import com.calvofen.sdk.services.telemetry.promises.TelemetryConfigurationPromise;
import com.calvofen.sdk.services.telemetry.promises.WebRTCDeviceInfoPromise;
import com.calvofen.sdk.services.telemetry.promises.WebRTCStatsBatchPromise;
import com.calvofen.sdk.services.telemetry.promises.WebRTCStatsPromise;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;
import com.calvofen.sdk.telemetry.MetricsHolder;
import com.calvofen.sdk.telemetry.WebRTCStats;
import com.calvofen.sdk.utils.Opt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelemetryService extends AbstractCalvofenService {

    private final static String TAG = TelemetryService.class.getSimpleName();

    /**
     * Versions keyed by SDK component. register() keeps the first version given for a key and
     * ignores later ones, and the whole map goes into every DeviceInformation report. Being
     * static, it is shared by all instances.
     */
    private final static ConcurrentHashMap<SdkEnvironment, String> environment = new ConcurrentHashMap<>();

    public static boolean dolbyVoiceDebug = true;

    @NoDocumentation
    public static void register(@Nullable SdkEnvironment env, @Nullable String version) {
        if (null != env && null != version) {
            if (!environment.containsKey(env)) {
                environment.put(env, version);
            }
        }
    }

    /**
     * Ticks left before the next batch upload. start() sets it to batch(), and each tick
     * decrements it.
     */
    private int _next_publish_in;

    @Nullable
    private Handler _handler;

    @Nullable
    private TelemetryConfiguration configuration;

    @NonNull
    private TelemetryState state = TelemetryState.STOPPED;

    @NonNull
    private TelemetryTickState tick_state = TelemetryTickState.AGGREGATE;
    /**
     * Samples collected since the last flush. flush() swaps in a fresh list rather than clearing
     * this one, so the list handed to the upload is not touched by later ticks.
     */
    @NonNull
    private List<WebRTCStats> temp_stats = new ArrayList<>();

    /**
     * Metrics from the latest sample, passed into the next WebRTCStats as its predecessor. stop()
     * clears it, so a new session begins without a baseline.
     */
    @Nullable
    private MetricsHolder previous_metrics = null;

    /**
     * Makes the device report go out once per start. It is set before the asynchronous send and
     * cleared again on failure or stop, so a later trySendDeviceInformation() sends again.
     */
    private boolean device_information_sent;

    private final NetworkInformationProvider networkProvider;

    //region tick
    private Runnable _tick = () -> {
        try {
            // With no conference the id falls back to an empty string, and the participant id may
            // be null.
            final String conferenceId = Opt.of(CalvofenSDK.conference())
                    .then(ConferenceService::getConferenceId)
                    .or("");
            final String participantId = Opt.of(CalvofenSDK.session())
                    .then(SessionService::getParticipantId)
                    .orNull();

            //decrease the countdown of batches
            _next_publish_in = _next_publish_in - 1;
            //saving the latest stats
            HashMap<String, org.json.JSONArray> stats_map = Opt.of(CalvofenSDK.localStats())
                    .then(LocalStatsService::getTelemetryMetrics)
                    .or(new HashMap<>());
            // A sample is recorded only when local stats returned at least one entry. A tick with
            // no stats still counts down toward the next upload.
            if (stats_map.size() > 0) {
                HashMap<DvcAlarm, DvcSeverity> severity_map = CalvofenSDK.conference().getAlarmsStatus();
                WebRTCStats webRTCStats = new WebRTCStats(conferenceId, participantId, stats_map,
                        previous_metrics, System.currentTimeMillis(), severity_map);
                temp_stats.add(webRTCStats);
                //save them for next diff
                previous_metrics = webRTCStats.metricsHolder;
            }
            //"cron"
            if (_next_publish_in <= 0) {
                // With batch 3 and a 10 s period, start() sets the countdown to 3. Ticks at 10, 20
                // and 30 s bring it to 2, 1 and 0, so the third tick uploads up to three samples
                // and resets the count to 3.
                tick_state = TelemetryTickState.POST;
                _next_publish_in = batch();
                flush(conferenceId);
            } else {
                tick_state = TelemetryTickState.AGGREGATE;
            }
            // Listeners learn on every tick whether it only aggregated or also posted.
            getEventBus().post(new TelemetryTickUpdated(tick_state));
            // repost() schedules nothing once stop() has set _handler to null, and that ends the
            // tick loop.
            repost();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Runs after the TTL delay on the shared service handler and refetches only when the cached
     * configuration reports that it needs a refresh. Storing the result through
     * setConfigurationAfterRetrieval() schedules this runnable again.
     */
    private Runnable _ttl = () -> {
        if (null != configuration && configuration.needRefresh()) {
            configuration().then(this::setConfigurationAfterRetrieval).error(Throwable::printStackTrace);
        }
    };

    /**
     * Number of ticks per upload, 3 when no configuration is loaded.
     */
    private int batch() {
        return Opt.of(configuration)
                .then(TelemetryConfiguration::batch)
                .or(3);
    }

    /**
     * Returns the cached configuration while it is still fresh; otherwise builds a
     * TelemetryConfigurationPromise to fetch one. Fetching does not store the result; each caller
     * decides whether to keep it.
     */
    private Promise<TelemetryConfiguration> configuration() {
        if (null != configuration
                && !configuration.needRefresh()) {
            return Promise.resolve(configuration);
        } else {
            return new TelemetryConfigurationPromise(
                    CalvofenSDK.conference(),
                    CalvofenSDK.mediaDevice(),
                    getWebService(IRestApiTelemetry.class),
                    null,
                    getEventBus()
            ).createPromise();
        }
    }

    /**
     * Uploads whatever has accumulated as one batch and starts a new list, and sends nothing when
     * the list is empty. Upload failures are only logged, and those samples are not retried.
     */
    private void flush(@Nullable String conferenceId) {
        if (null == temp_stats) temp_stats = new ArrayList<>();

        if (temp_stats.size() > 0) {
            upload(conferenceId, temp_stats)
                    .then((com.calvofen.promise.solve.ThenVoid<TelemetryAnswer<Boolean>>) answer -> Log.d(TAG, "uploaded stats " + answer))
                    .error(Throwable::printStackTrace);
            temp_stats = new ArrayList<>();
        }
    }

    private void postForConfigurationInvalidation() {
        // Removing first keeps at most one refresh pending. The delay is the TTL plus ten, times
        // 1000 ms: a TTL of 300 gives (300 + 10) * 1000 = 310000 ms.
        AbstractCalvofenService.handler.removeCallbacks(_ttl);
        if (null != configuration) {
            AbstractCalvofenService.handler.postDelayed(_ttl, (configuration.ttl + 10L) * 1000L);
        }
    }

    private void repost() {
        try {
            // Both checks must pass. Without a configuration there is no period to use yet, and a
            // null _handler means stop() has run.
            if (null != configuration && null != _handler) {
                _handler.postDelayed(_tick, samplingFreq());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tick period in milliseconds, converted from seconds. With no configuration it is 10 * 1000 =
     * 10000 ms.
     */
    private int samplingFreq() {
        return 1000 * Opt.of(configuration)
                .then(TelemetryConfiguration::samplingFreqSec)
                .or(10);
    }


    /**
     * A null result is ignored, so the earlier configuration stays in effect. A non-null one
     * replaces it and restarts the TTL timer.
     */
    private void setConfigurationAfterRetrieval(TelemetryConfiguration configuration) {
        if (null != configuration) {
            this.configuration = configuration;
            postForConfigurationInvalidation();
        }
    }

    /**
     * Every state change is also posted on the event bus as a TelemetryStateUpdated event.
     */
    private void setState(TelemetryState state) {
        this.state = state;
        getEventBus().post(new TelemetryStateUpdated(state));
    }

    private synchronized void start() {
        if (null == _handler) {
            device_information_sent = false;
            final String conferenceId = Opt.of(CalvofenSDK.conference().getConferenceId()).orNull();
            setState(TelemetryState.STARTING);

            // Setting _handler here, before the configuration request, marks telemetry as started.
            // A second start() then skips this block, and the stop() on the error path finds
            // something to undo.
            final Handler startHandler = this._handler = new Handler(Looper.getMainLooper());
            configuration()
                    .then(configuration -> {
                        // A missing or disabled configuration becomes an exception, so error()
                        // runs stop() with the conference id captured above.
                        if (null == configuration) {
                            throw new IllegalStateException("Couldn't load");
                        }

                        if (false == configuration.enabled()) {
                            throw new IllegalStateException("Stopped telemetry");
                        }

                        setConfigurationAfterRetrieval(configuration);

                        Log.d(TAG, "start: configuration := " + configuration);

                        // Drops a stale completion. If stop(), or stop() followed by a new
                        // start(), replaced _handler while the configuration loaded, this callback
                        // schedules nothing.
                        if (startHandler != _handler) {
                            return;
                        }

                        trySendDeviceInformation();

                        _next_publish_in = batch();
                        setState(TelemetryState.STARTED);
                        // Removing any queued tick first keeps a single tick chain on this
                        // handler.
                        startHandler.removeCallbacks(_tick);
                        startHandler.postDelayed(_tick, samplingFreq());
                    }).error(e -> {
                        stop(conferenceId);
                    });
        }
        // This runs even when telemetry is already started. It comes after the handler check, so
        // a new start sends once.
        trySendDeviceInformation();
    }

    private synchronized void stop(@Nullable String conferenceId) {
        // Does nothing unless started. The callbacks are removed before the handler is dropped, so
        // a tick already running finds _handler null in repost().
        if (null != _handler) {
            // Clearing previous_metrics and the device flag lets the next start() begin fresh.
            // Leftover samples are flushed only when a conference id is known.
            previous_metrics = null;
            device_information_sent = false;
            setState(TelemetryState.STOPPED);
            _handler.removeCallbacks(_tick);
            _handler = null;
            if (null != conferenceId) {
                flush(conferenceId);
            }
        }
    }

    private void trySendDeviceInformation() {
        try {
            // The flag is set synchronously, before the asynchronous chain starts, so the second
            // call made at the end of start() does not send twice.
            if (false == device_information_sent) {
                device_information_sent = true;
                deviceInformation()
                        .then((ThenPromise<DeviceInformation, Object>) deviceInformation -> {
                            // The participant id is read from the session when the device
                            // information arrives, and the report is sent through
                            // WebRTCDeviceInfoPromise.
                            DeviceStats deviceStats = new DeviceStats(
                                    CalvofenSDK.session().getParticipantId(),
                                    deviceInformation, System.currentTimeMillis());
                            return new WebRTCDeviceInfoPromise(
                                    CalvofenSDK.conference(),
                                    CalvofenSDK.mediaDevice(),
                                    getWebService(IRestApiTelemetry.class),
                                    null,
                                    getEventBus(),
                                    deviceStats
                            ).createPromise();
                        }).then(answer -> {
                    Log.d(TAG, "call: device information sent");
                }).error(e -> {
                    // Clearing the flag on failure lets the next trySendDeviceInformation() try
                    // again.
                    device_information_sent = false;
                    e.printStackTrace();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hardware info is read at once. The promise resolves once audio device enumeration completes,
     * combining it with the registered environment versions and the network provider's carrier and
     * Wi-Fi data, and it rejects with the enumeration error.
     */
    public Promise<DeviceInformation> deviceInformation() {
        return new Promise<>(solver -> {
            HardwareInfo hw = new HardwareInfo(context);
            CalvofenSDK.audio().enumerateDevices().then(list -> {
                solver.resolve(new DeviceInformation(hw, true, environment, list,
                        networkProvider.carriers(), networkProvider.wifiInfo()));
            }).error(solver::reject);
        });
    }

    //endregion

    @NoDocumentation
    public TelemetryService(@Nullable SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);

        // waitForConference is already set here, because field initializers run after super() and
        // before the rest of the constructor body.
        getEventBus().register(waitForConference);

        networkProvider = new NetworkInformationProvider(sdkEnvironmentHolder.calvofenSdk.getApplicationContext());
        // Registers this service's SDK and media versions. Since register() keeps first values,
        // any earlier registration for these keys wins.
        register(SdkEnvironment.SDK, "3.2.3");
        register(SdkEnvironment.MEDIA, "3.2.3");
    }

    /**
     * Package-private read of the cached configuration, which stays null until one has been
     * loaded.
     */
    TelemetryConfiguration getConfiguration() {
        return configuration;
    }

    @NoDocumentation
    public TelemetryState getState() {
        return state;
    }

    @NoDocumentation
    public TelemetryTickState getTickState() {
        return tick_state;
    }

    @NoDocumentation
    public void registerEnvironment(@Nullable SdkEnvironment env, @Nullable String version) {
        TelemetryService.register(env, version);
    }

    //region upload
    @NonNull
    Promise<TelemetryAnswer<Boolean>> upload(@Nullable String conferenceId,
                                             @NonNull File file) {
        // Uploads a file dump through DvcDumpPromise, tagged with the conference information
        // looked up for the given id.
        return new DvcDumpPromise(CalvofenSDK.conference(), CalvofenSDK.mediaDevice(),
                getWebService(IRestApiTelemetry.class),
                CalvofenSDK.conference().getConferenceInformation(conferenceId),
                getEventBus(), file, conferenceId)
                .createPromise();
    }

    private Promise<TelemetryAnswer<Boolean>> upload(String conferenceId,
                                                     WebRTCStats webRTCStats) {
        return new WebRTCStatsPromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiTelemetry.class),
                CalvofenSDK.conference().getConferenceInformation(conferenceId),
                getEventBus(), webRTCStats).createPromise();
    }

    /**
     * Batch variant used by flush(); the whole list is sent in one request.
     */
    private Promise<TelemetryAnswer<Boolean>> upload(@Nullable String conferenceId,
                                                     @NonNull List<WebRTCStats> webRTCStats) {
        return new WebRTCStatsBatchPromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiTelemetry.class),
                CalvofenSDK.conference().getConferenceInformation(conferenceId),
                getEventBus(), webRTCStats).createPromise();
    }
    //endregion

    //region monitor services
    private WaitForConference waitForConference = new WaitForConference();

    public class WaitForConference {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(SocketStateChangeEvent socketStateChangeEvent) {
            // On socket connection the cached configuration is refreshed. It is assigned directly,
            // so, unlike setConfigurationAfterRetrieval(), no TTL timer is scheduled here.
            switch (socketStateChangeEvent.state) {
                case CONNECTED: {
                    configuration()
                            .then(configuration -> {
                                if (null != configuration)
                                    TelemetryService.this.configuration = configuration;
                            })
                            .error(Throwable::printStackTrace);
                }
                default:
                    //nothing
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConferenceStatusUpdatedEvent conferenceStatusUpdatedEvent) {
            // CREATED and CREATING are ignored. The listed active states call start(), which only
            // retries the device report when telemetry is already started. Every other state stops
            // telemetry with the event's conference id, or null if the event has no conference.
            switch (conferenceStatusUpdatedEvent.state) {
                case CREATED:
                case CREATING: {
                    //nothing
                }
                break;
                case DEFAULT:
                case JOINED:
                case JOINING:
                case FIRST_PARTICIPANT:
                case NO_MORE_PARTICIPANT: {
                    TelemetryService.this.start();
                }
                break;
                default: {
                    final String conferenceId = Opt.of(conferenceStatusUpdatedEvent.conference)
                            .then(Conference::getId)
                            .orNull();
                    TelemetryService.this.stop(conferenceId);
                }
                break;
            }
        }
    }
    //endregion
}
