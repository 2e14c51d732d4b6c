/*
 * Routes websocket notifications into the SDK and manages push subscriptions. The constructor
 * initializes the shared NotificationCenter with the SDK event bus and context, then registers the
 * inner Events listener. When that listener sees the socket reach CONNECTED, it subscribes to
 * invitations. It converts conference created/ended and participant joined/left websocket events
 * and hands them to SubscriptionCenter, and reposts status notifications as public events.
 * subscribe and unsubscribe go through apply, which calls the REST endpoint only when a
 * subscription needs the network, and updates SubscriptionCenter only after that call succeeds.
 * Decline and invite delegate to the conference service.
 */
package com.calvofen.sdk.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantInvited;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.network.endpoints.IRestApiSubscribe;
import com.calvofen.sdk.push.center.NotificationCenter;
import com.calvofen.sdk.push.center.SubscriptionCenter;
import com.calvofen.sdk.push.center.subscription.register.BaseSubscription;
import com.calvofen.sdk.push.center.subscription.register.SubscribeInvitation;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.conference.promises.DeclinePromise;
import com.calvofen.sdk.services.notification.events.ConferenceStatusNotificationEvent;
import com.calvofen.sdk.services.notification.internal.WebSocketConferenceCreated;
import com.calvofen.sdk.services.notification.internal.WebSocketConferenceEnded;
import com.calvofen.sdk.services.notification.internal.WebSocketParticipantJoined;
import com.calvofen.sdk.services.notification.internal.WebSocketParticipantLeft;
import com.calvofen.sdk.services.notification.internal.WebsocketConferenceStatusNotificationEvent;
import com.calvofen.sdk.utils.Callback;
import com.calvofen.sdk.utils.Getter;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AnnotationService(
        description = "The NotificationService allows the application to set the desired way of notifying about conference invitations. Learn about our variety of options.",
        file = "reference-android-notification",
        metaTitle = "Notification Service for Android | Interactivty API | Example Media",
        model_tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference", "Model"},
        order = 8,
        path = "notificationservice",
        service = AnnotationServiceType.NotificationService,
        tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference"}
)
public class NotificationService extends AbstractCalvofenService {

    // The handlers live in this separate object, which is what gets registered on the SDK event
    // bus.
    private Events events = new Events();
    // Both fields point at process-wide singletons, so their state is shared with any other code
    // that uses those instances.
    public final NotificationCenter center  = NotificationCenter.instance;
    final SubscriptionCenter subscription = SubscriptionCenter.instance;

    public class Events {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(SocketStateChangeEvent event) {
            if (WebSocketState.CONNECTED.equals(event.state)) {
                // Runs on every transition to CONNECTED, so each reconnect sends a new invitation
                // subscription; execute() starts the promise and nothing waits on its result.
                NotificationService.this.subscribe(new SubscribeInvitation()).execute();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(@NonNull WebSocketConferenceCreated event) {
            // The websocket payload is converted with to() before SubscriptionCenter sees it; the
            // next three handlers do the same for their event types.
            NotificationService.this.subscription.onEvent(event.to());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(@NonNull WebSocketConferenceEnded event) {
            NotificationService.this.subscription.onEvent(event.to());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(@NonNull WebSocketParticipantJoined event) {
            NotificationService.this.subscription.onEvent(event.to());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(@NonNull WebSocketParticipantLeft event) {
            NotificationService.this.subscription.onEvent(event.to());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(@NonNull WebsocketConferenceStatusNotificationEvent event) {
            // Copies the raw status fields into the public event type, so app listeners never
            // receive the internal websocket class.
            NotificationService.this.getEventBus().post(new ConferenceStatusNotificationEvent(event.conferenceId, event.conferenceAlias, event.isLive, event.startTimestamp, event.asParticipants()));
        }
    }

    @NoDocumentation
    public NotificationService(@NonNull SdkEnvironmentHolder environment) {
        super(environment);

        // Initialized before the listener is registered, so NotificationCenter is set up by the
        // time socket events can arrive.
        NotificationCenter.instance.init(environment.calvofenSdk.getEventBus(), environment.calvofenSdk.getApplicationContext());

        environment.calvofenSdk.register(events);
    }

    /**
     * Decline the invitation to the given conference.
     *
     * @param conference the conference object containing the conference ID.
     * @return a promise that will be triggered upon completion or error, with a boolean for service state.
     */
    public Promise<Boolean> decline(@Nullable Conference conference) {
        // A null conference or a null id becomes the empty string, which is then passed on both as
        // the id and to getConferenceInformation.
        String id = Opt.of(conference).then(Conference::getId).or("");

        return new DeclinePromise(CalvofenSDK.conference(), CalvofenSDK.mediaDevice(),
                getWebService(IRestApiConferenceAccess.class),
                CalvofenSDK.conference().getConferenceInformation(id),
                getEventBus(), id).createPromise();
    }


    /**
     * Invite a set of participants to the given conference.
     */
    @Deprecated
    @NoDocumentation
    @NonNull
    public Promise<List<Participant>> invite(@NonNull String conferenceId, @NonNull List<ParticipantInfo> participants) {
        return CalvofenSDK.conference().invite(conferenceId, participants);
    }

    /**
     * Invite a set of participants to the given conference,
     * with the right participant permission.
     */
    @NonNull
    public Promise<List<Participant>> inviteWithPermissions(@NonNull Conference conference, @NonNull List<ParticipantInvited> participants) {
        return CalvofenSDK.conference().inviteWithPermissions(conference.getId(), participants);
    }

    public Promise<Boolean> subscribe(BaseSubscription... register) {
        // The varargs are copied into a mutable list; passing no arguments gives an empty list,
        // which apply rejects.
        return subscribe(new ArrayList<>(Arrays.asList(register)));
    }

    public Promise<Boolean> unsubscribe(BaseSubscription... register) {
        return unsubscribe(new ArrayList<>(Arrays.asList(register)));
    }


    @NonNull
    public Promise<List<Participant>> invite(@NonNull Conference conference, @NonNull List<ParticipantInfo> participants) {
        return invite(conference.getId(), participants);
    }

    public Promise<Boolean> subscribe(List<BaseSubscription> subscriptions) {
        // The REST call is wrapped in a getter, so it is built only if apply reaches the network
        // branch; it yields null when no web service is available.
        return apply(subscriptions, SubscriptionCenter.instance::subscribe, () -> Opt.of(getWebService(IRestApiSubscribe.class))
                .then(api -> api.subscribe(new IRestApiSubscribe.Subscriptions(subscriptions)))
                .orNull()
                , ServerErrorOrigin.SUBSCRIBE);
    }

    public Promise<Boolean> unsubscribe(List<BaseSubscription> subscriptions) {
        return apply(subscriptions, SubscriptionCenter.instance::unsubscribe, () -> Opt.of(getWebService(IRestApiSubscribe.class))
                .then(api -> api.unsubscribe(new IRestApiSubscribe.Subscriptions(subscriptions)))
                .orNull()
                , ServerErrorOrigin.UNSUBSCRIBE);
    }

    private Promise<Boolean> apply(List<BaseSubscription> subscriptions,
                                   Callback<BaseSubscription> callback,
                                   Getter<Call<ResponseBody>> getter,
                                   ServerErrorOrigin error) {
        // subscribe and unsubscribe always pass a lambda here, so this rejection is reached only
        // when another caller passes a null getter.
        if (null == getter) {
            return Promise.reject(new CalvofenSDKNotInitiliazedException());
        } else if (0 == Opt.of(subscriptions).then(List::size).or(0)) {
            return Promise.reject(new IllegalStateException("Need to have subscribable object"));
        } else if (1 == Opt.of(Map.find(subscriptions, input -> Opt.of(input).then(BaseSubscription::isNetworkCall).or(false))).then(o -> 1).or(0)) {
            // Local callbacks run only after the HTTP call succeeds; on failure the promise
            // rejects and SubscriptionCenter is left untouched.
            return new Promise<>(solver -> HttpHelper.promise(getter.get(), error).then(answer -> {
                Map.safeApply(subscriptions, callback);

                solver.resolve(true);
            }).error(solver::reject));
        } else {
            // With no network subscription, the callback is applied locally at once and the
            // promise resolves true.
            Map.safeApply(subscriptions, callback);
            return Promise.resolve(true);
        }
    }

    /**
     * Decline the invitation to the conference with the given ID.
     *
     * @return a promise that will be triggered upon completion or error, with a boolean for service state.
     */
    @Deprecated
    public Promise<Boolean> decline(String conferenceId) {
        // A null id becomes the empty string before the conference lookup.
        return decline(CalvofenSDK.conference().getConference(Opt.of(conferenceId).or("")));
    }
}
