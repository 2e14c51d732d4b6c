/*
 * Bundles the shared dependencies that each service constructor receives, so a service reaches the
 * SDK instance, HTTP client, environment holder, conference information holder and service lookup
 * through one object. Every field is set once in the constructor. The context and event bus stay
 * private behind package-level getters.
 */
package com.calvofen.sdk.services;

import android.content.Context;

import com.calvofen.CalvofenSDK;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.GetInstanceOfSDKServiceKlass;

import org.greenrobot.eventbus.EventBus;

public class SdkEnvironmentHolder {

    public final CalvofenSDK calvofenSdk;

    public final CalvofenHttp calvofenHttp;

    public final ConferenceInformationHolder conferenceInformationHolder;

    public final AbstractCalvofenEnvironmentHolder calvofenEnvironmentHolder;

    public final GetInstanceOfSDKServiceKlass<AbstractCalvofenService> getSDKService;

    private Context context;

    private EventBus eventBus;

    public SdkEnvironmentHolder(CalvofenSDK calvofenSdk, CalvofenHttp calvofenHttp, AbstractCalvofenEnvironmentHolder calvofenEnvironmentHolder, Context context, EventBus eventBus, ConferenceInformationHolder conferenceInformationHolder, GetInstanceOfSDKServiceKlass<AbstractCalvofenService> getSDKService) {
        this.calvofenSdk = calvofenSdk;
        this.calvofenHttp = calvofenHttp;
        this.calvofenEnvironmentHolder = calvofenEnvironmentHolder;
        this.context = context;
        this.eventBus = eventBus;
        this.conferenceInformationHolder = conferenceInformationHolder;
        this.getSDKService = getSDKService;
    }

    /**
     * Returns the context exactly as passed to the constructor; nothing here checks it for null.
     */
    Context getApplicationContext() {
        return context;
    }

    /**
     * Package-private, so only classes in this package can reach the event bus through the holder.
     */
    EventBus getEventBus() {
        return eventBus;
    }
}
