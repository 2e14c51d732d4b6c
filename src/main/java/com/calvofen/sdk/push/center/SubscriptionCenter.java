/*
 * Decides which push notification events go on to EventBus.getDefault(). Each subscription class
 * has one lambda in subscribe_call and one in unsubscribe_call. For the four conference types
 * these lambdas add or remove the conference alias in a per-class list. For SubscribeInvitation
 * they toggle a single flag instead. Each onEvent overload looks up the list for its matching
 * subscription class and posts the event only when the event's alias is in it. Invitations are
 * forwarded unless unsubscribed.
 */
package com.calvofen.sdk.push.center;

import android.util.Log;

import com.calvofen.sdk.push.center.subscription.event.ConferenceCreatedNotificationEvent;
import com.calvofen.sdk.push.center.subscription.event.ConferenceEndedNotificationEvent;
import com.calvofen.sdk.push.center.subscription.event.InvitationReceivedNotificationEvent;
import com.calvofen.sdk.push.center.subscription.event.ParticipantJoinedNotificationEvent;
import com.calvofen.sdk.push.center.subscription.event.ParticipantLeftNotificationEvent;
import com.calvofen.sdk.push.center.subscription.register.BaseSubscription;
import com.calvofen.sdk.push.center.subscription.register.SubscribeConferenceCreated;
import com.calvofen.sdk.push.center.subscription.register.SubscribeConferenceEnded;
import com.calvofen.sdk.push.center.subscription.register.SubscribeInvitation;
import com.calvofen.sdk.push.center.subscription.register.SubscribeParticipantJoined;
import com.calvofen.sdk.push.center.subscription.register.SubscribeParticipantLeft;
import com.calvofen.sdk.utils.Opt;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps per-type alias subscriptions and only passes notification events on to EventBus.getDefault().post() when
 * their alias was subscribed.
 */
public class SubscriptionCenter {
    private static final String TAG = SubscriptionCenter.class.getSimpleName();
    public static final SubscriptionCenter instance = new SubscriptionCenter();

    /**
     * Keyed by the exact runtime class, so a subclass of a registered subscription type finds no
     * entry and is ignored.
     */
    private HashMap<Class<? extends BaseSubscription>, Call> subscribe_call = new HashMap<>();
    private HashMap<Class<? extends BaseSubscription>, Call> unsubscribe_call = new HashMap<>();
    /**
     * One alias list per conference subscription class; invitations do not use it.
     */
    private HashMap<Class<? extends BaseSubscription>, CopyOnWriteArrayList<String>> subscribed_maps = new HashMap<>();

    /**
     * Each lambda captures this instance, so invitation lambdas change the flag only when they are
     * invoked.
     */
    private SubscriptionCenter() {
        subscribe_call.put(SubscribeConferenceCreated.class, (Call<SubscribeConferenceCreated>) subscribeConferenceCreated -> apply_sub(subscribeConferenceCreated, subscribeConferenceCreated.conferenceAlias));
        subscribe_call.put(SubscribeConferenceEnded.class, (Call<SubscribeConferenceEnded>) subscribeConferenceEnded -> apply_sub(subscribeConferenceEnded, subscribeConferenceEnded.conferenceAlias));
        subscribe_call.put(SubscribeParticipantJoined.class, (Call<SubscribeParticipantJoined>) subscribeParticipantJoined -> apply_sub(subscribeParticipantJoined, subscribeParticipantJoined.conferenceAlias));
        subscribe_call.put(SubscribeParticipantLeft.class, (Call<SubscribeParticipantLeft>) subscribeParticipantLeft -> apply_sub(subscribeParticipantLeft, subscribeParticipantLeft.conferenceAlias));
        subscribe_call.put(SubscribeInvitation.class, (Call<SubscribeInvitation>) subscribeInvitation -> subscribe_invitations = true);

        unsubscribe_call.put(SubscribeConferenceCreated.class, (Call<SubscribeConferenceCreated>) subscribeConferenceCreated -> apply_unsub(subscribeConferenceCreated, subscribeConferenceCreated.conferenceAlias));
        unsubscribe_call.put(SubscribeConferenceEnded.class, (Call<SubscribeConferenceEnded>) subscribeConferenceEnded -> apply_unsub(subscribeConferenceEnded, subscribeConferenceEnded.conferenceAlias));
        unsubscribe_call.put(SubscribeParticipantJoined.class, (Call<SubscribeParticipantJoined>) subscribeParticipantJoined -> apply_unsub(subscribeParticipantJoined, subscribeParticipantJoined.conferenceAlias));
        unsubscribe_call.put(SubscribeParticipantLeft.class, (Call<SubscribeParticipantLeft>) subscribeParticipantLeft -> apply_unsub(subscribeParticipantLeft, subscribeParticipantLeft.conferenceAlias));
        unsubscribe_call.put(SubscribeInvitation.class, (Call<SubscribeInvitation>) subscribeInvitation -> subscribe_invitations = false);
    }

    /**
     * Initialized before the constructor body runs, so invitations are forwarded until an
     * unsubscribe for SubscribeInvitation arrives.
     */
    private boolean subscribe_invitations = true;

    /**
     * Creates the class's list on first use and keeps each alias at most once, so subscribing
     * twice needs only one unsubscribe.
     */
    private void apply_sub(BaseSubscription subscription, String data) {
        Class clazz = subscription.getClass();
        CopyOnWriteArrayList<String> list = subscribed_maps.get(clazz);
        if (null == list) {
            list = new CopyOnWriteArrayList<>();
            subscribed_maps.put(clazz, list);
        }

        if (!list.contains(data)) {
            list.add(data);
        }
    }

    /**
     * Removing an alias that was never added does nothing, apart from possibly creating an empty
     * list.
     */
    private void apply_unsub(BaseSubscription subscription, String data) {
        Class clazz = subscription.getClass();
        CopyOnWriteArrayList<String> list = subscribed_maps.get(clazz);
        if (null == list) {
            list = new CopyOnWriteArrayList<>();
            subscribed_maps.put(clazz, list);
        }

        list.remove(data);
    }

    /**
     * Types without an entry in the table are silently ignored.
     */
    public void subscribe(BaseSubscription subscription) {
        Call call = subscribe_call.get(subscription.getClass());
        if (null != call) {
            call.call(subscription);
        }
    }

    public void unsubscribe(BaseSubscription subscription) {
        Call call = unsubscribe_call.get(subscription.getClass());
        if (null != call) {
            call.call(subscription);
        }
    }

    /**
     * Example: after subscribe with a SubscribeConferenceCreated for alias "a", an event for "a"
     * is posted and one for "b" is dropped. With no list for that class, trigger stays false.
     */
    public void onEvent(ConferenceCreatedNotificationEvent event) {
        Boolean trigger = Opt.of(subscribed_maps.get(SubscribeConferenceCreated.class))
                .then(subscribeConferenceCreateds -> subscribeConferenceCreateds.contains(event.conferenceAlias))
                .or(false);

        if (!trigger) return;

        EventBus.getDefault().post(event);
    }

    public void onEvent(ConferenceEndedNotificationEvent event) {
        Boolean trigger = Opt.of(subscribed_maps.get(SubscribeConferenceEnded.class))
                .then(subscribeConferenceCreateds -> subscribeConferenceCreateds.contains(event.conferenceAlias))
                .or(false);

        if (!trigger) return;

        EventBus.getDefault().post(event);
    }

    public void onEvent(ParticipantJoinedNotificationEvent event) {
        Boolean trigger = Opt.of(subscribed_maps.get(SubscribeParticipantJoined.class))
                .then(subscribeConferenceCreateds -> subscribeConferenceCreateds.contains(event.conferenceAlias))
                .or(false);

        if (!trigger) return;

        EventBus.getDefault().post(event);
    }

    public void onEvent(ParticipantLeftNotificationEvent event) {
        Boolean trigger = Opt.of(subscribed_maps.get(SubscribeParticipantLeft.class))
                .then(subscribeConferenceCreateds -> subscribeConferenceCreateds.contains(event.conferenceAlias))
                .or(false);

        if (!trigger) return;

        EventBus.getDefault().post(event);
    }

    /**
     * Posts unless an unsubscribe for SubscribeInvitation has turned the flag off; otherwise it
     * only logs.
     */
    public void onEvent(InvitationReceivedNotificationEvent event) {
        if (subscribe_invitations) {
            EventBus.getDefault().post(event);
        } else {
            Log.d(TAG, "onEvent: Invitation Received forward canceled : not subscribe_invitations flag");
        }
    }

    /**
     * Used raw in the tables, so the cast to each PARAM type happens inside the lambda when it is
     * called.
     */
    private interface Call<PARAM> {
        void call(PARAM param);
    }
}
