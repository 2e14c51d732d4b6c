/*
 * Retrofit interface for the two notification subscription calls; both POST the same Subscriptions
 * wrapper and return the raw response body for the caller to read.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.push.center.subscription.register.BaseSubscription;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Subscribing to (and unsubscribing from) the notifications of conferences by their aliases.
 */
public interface IRestApiSubscribe {
    @POST("v2/notification/subscribe")
    Call<ResponseBody> subscribe(@Body Subscriptions subscriptions);

    @POST("v2/notification/unsubscribe")
    Call<ResponseBody> unsubscribe(@Body Subscriptions subscriptions);

    /**
     * Wraps the list so the request body is an object with a subscriptions field rather than a
     * bare array.
     */
    class Subscriptions {
        public List<BaseSubscription> subscriptions;

        public Subscriptions(List<BaseSubscription> subscriptions) {
            this.subscriptions = subscriptions;
        }
    }
}
