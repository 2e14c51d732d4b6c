/*
 * Base for the SDK's services. Each instance keeps the SdkEnvironmentHolder it was built with and
 * that holder's application context, and reaches the HTTP client, the conference information
 * holder, the event bus and sibling services through the holder. All instances share one
 * main-thread Handler and one background HandlerThread, which the first constructed service
 * starts. Web services are taken from the current conference when there is one, and from the HTTP
 * client's fallback otherwise.
 */
package com.calvofen.sdk.services;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.solve.ErrorPromise;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractCalvofenService {

    private static final String TAG = AbstractCalvofenService.class.getSimpleName();
    /**
     * Static, so every service posts main-thread work through the same Handler.
     */
    protected static final Handler handler = new Handler(Looper.getMainLooper());
    protected static final HandlerThread HANDLER_THREAD = new HandlerThread("BACKGROUND_POST_SERVICES");
    /**
     * Null until the first service is constructed; postBackground silently drops work while it is
     * null.
     */
    protected static Handler background_handler;
    private SdkEnvironmentHolder sdk_environment_holder;
    protected Context context;

    /**
     * Starts the shared background thread on first use
     */
    private AbstractCalvofenService() {
        if (null == background_handler) {
            HANDLER_THREAD.start();
            background_handler = new Handler(HANDLER_THREAD.getLooper());
        }
    }

    protected AbstractCalvofenService(final SdkEnvironmentHolder runtime) {
        // Chains to the private constructor so the shared background thread exists before any
        // subclass code runs.
        this();

        this.sdk_environment_holder = runtime;
        this.context = runtime.getApplicationContext();
    }

    protected final ConferenceInformationHolder getConferenceInformationHolder() {
        return getSdkEnvironmentHolder().conferenceInformationHolder;
    }

    protected final String getInternalJwtToken() {
        return getCalvofenHttp().getJwtToken();
    }

    protected EventBus getEventBus() {
        return sdk_environment_holder.getEventBus();
    }

    protected final String getInternalToken() {
        return sdk_environment_holder.calvofenHttp.getToken();
    }

    protected final <TYPE extends AbstractCalvofenService> TYPE getSDKService(Class<TYPE> sClass) {
        // The raw Class cast fits the holder's function, which is typed on
        // Class<AbstractCalvofenService>; the returned instance is cast back to TYPE unchecked.
        return (TYPE) sdk_environment_holder.getSDKService.apply((Class<AbstractCalvofenService>) (Class) sClass);
    }

    protected final SdkEnvironmentHolder getSdkEnvironmentHolder() {
        return this.sdk_environment_holder;
    }

    protected final <TYPE> TYPE getServiceForConference(ConferenceInformation conference, Class<TYPE> sClass) {
        // A null conference yields null without touching the conference information holder.
        return null != conference ? getConferenceInformationHolder().getService(sdk_environment_holder.calvofenHttp, conference, sClass) : null;
    }

    protected final String getURLRoot() {
        return sdk_environment_holder.calvofenHttp.getBuiltServerUrl();
    }

    protected final CalvofenHttp getCalvofenHttp() {
        return sdk_environment_holder.calvofenHttp;
    }

    protected final com.calvofen.CalvofenSDK getCalvofenSDK() {
        return getSdkEnvironmentHolder().calvofenSdk;
    }

    protected final <TYPE> TYPE getWebService(Class<TYPE> klass) {
        // Looks up the ConferenceService so the two-argument overload can pick the current
        // conference's service.
        ConferenceService service = getSDKService(ConferenceService.class);
        return getWebService(klass, service);
    }

    /**
     * Returns the throwable's message, which can itself be null, or the fixed text "invalid error"
     * for a null throwable; the class name is only logged at debug level.
     */
    public String handleError(Throwable throwable) {
        String error;

        if (null == throwable) {
            error = "invalid error";
        } else {
            Log.d(TAG, "handleError: " + throwable.getClass().getSimpleName());
            error = throwable.getMessage();
        }
        return error;
    }

    protected boolean isInProperServiceState(AbstractCalvofenService... services) {
        // False for a missing or empty argument list and for any null entry, so (a, null) fails;
        // true only when every given service is non-null.
        if (null == services || services.length == 0) {
            return false;
        }

        for (AbstractCalvofenService service : services) {
            if (null == service) {
                return false;
            }
        }

        return true;
    }

    @NoDocumentation
    protected ErrorPromise manageError() {
        // The returned handler just prints the stack trace of each error it receives.
        return Throwable::printStackTrace;
    }

    public void postBackground(Runnable runnable) {
        if (null != background_handler) {
            background_handler.post(runnable);
        }
    }

    protected void postOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    public void resetService() {

    }

    protected void registerEventBus() {
        final EventBus eventBus = this.getEventBus();

        try {
            // The isRegistered check avoids EventBus's exception on double registration. Other
            // register failures, such as a class with no @Subscribe methods, are logged and
            // ignored.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
            Log.d(TAG, "registerEventBus: " + "logging for debug purposes :" + e.getMessage());
        }
    }

    /**
     * Declared boolean so it can sit inside a boolean expression, but it never returns normally.
     */
    protected boolean throwInvalidServices() {
        throw new IllegalStateException("Invalid service state... stopping...");
    }

    protected void unRegisterEventBus() {
        final EventBus eventBus = getEventBus();

        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final <TYPE> TYPE getWebService(Class<TYPE> klass, ConferenceService conferenceService) {
        if (null != conferenceService) {
            ConferenceInformation conference = conferenceService.getCurrentConference();
            if (null != conference) {
                return getServiceForConference(conference, klass);
            }
        }

        // Reached when there is no ConferenceService or it has no current conference.
        return sdk_environment_holder.calvofenHttp.getServiceFallback(klass);
    }
}
