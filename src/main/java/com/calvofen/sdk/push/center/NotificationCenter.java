/*
 * Routes incoming-call push data to the listener chosen for the current enforced notification
 * mode. Listeners and version filters are registered per NotificationMode in a map of Holder
 * entries. Each lookup walks the enforced mode's list and takes the first mode whose holder has no
 * filter matching this device's manufacturer and SDK level. Raw push maps enter through
 * manageRemoteMessage, and bus events enter through ReceiveSpecificEvents once init has stored a
 * context and registered it. Both paths end in onInvitation or onInvitationCanceled on that
 * listener.
 */
package com.calvofen.sdk.push.center;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.push.center.invitation.IIncomingInvitationListener;
import com.calvofen.sdk.push.center.invitation.InvitationBundle;
import com.calvofen.sdk.push.center.management.EnforcedNotificationMode;
import com.calvofen.sdk.push.center.management.NotificationMode;
import com.calvofen.sdk.push.center.management.PushConferenceDestroyed;
import com.calvofen.sdk.push.center.management.VersionFilter;
import com.calvofen.sdk.push.center.subscription.event.ConferenceEndedNotificationEvent;
import com.calvofen.sdk.push.center.subscription.event.InvitationReceivedNotificationEvent;
import com.calvofen.sdk.utils.Opt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AnnotationModel(
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.",
        service = AnnotationServiceType.NotificationService,
        metaTitle = ""
)
public class NotificationCenter {
    private static final String TAG = NotificationCenter.class.getSimpleName();

    /**
     * Shared singleton; the constructor is private.
     */
    public static NotificationCenter instance = new NotificationCenter();

    /**
     * Pre-seeded with an empty holder for NONE, so a NONE entry in the enforced modes stops the
     * lookup with a null listener.
     */
    private Map<NotificationMode, Holder> invitationProviderForModes;
    private EnforcedNotificationMode enforcedNotificationMode = EnforcedNotificationMode.FULLSCREEN_INCOMING_CALL;

    private Context context;

    /**
     * Pairs one listener with the version filters that disable its mode on some devices.
     */
    private class Holder {
        IIncomingInvitationListener invitationHolder;
        public List<VersionFilter> filters = new CopyOnWriteArrayList<>();

        /**
         * True as soon as any filter matches; an empty filter list never filters.
         */
        public boolean mustFilter(final String manufacturer, final int sdkInt) {
            for (final VersionFilter filter : filters) {
                if (filter.mustFilter(manufacturer, sdkInt))
                    return true;
            }

            return false;
        }
    }

    private NotificationCenter() {
        this.invitationProviderForModes = new HashMap<>();

        //no invitations received for this notification mode
        invitationProviderForModes.put(NotificationMode.NONE, new Holder());
    }

    /**
     * Walks modes in the order getModes gives and returns the listener of the first unfiltered
     * holder. That listener may be null, which ends the search. Modes with no holder are skipped,
     * and null is returned when every mode is skipped or filtered.
     */
    private IIncomingInvitationListener getIncomingInvitation() {
        for (NotificationMode mode : enforcedNotificationMode.getModes()) {
            Holder holder = invitationProviderForModes.get(mode);
            if (null != holder) {
                if (!holder.mustFilter(Build.MANUFACTURER, Build.VERSION.SDK_INT)) {
                    return holder.invitationHolder;
                }
            }
        }
        return null;
    }

    /**
     * This single instance is what gets registered, which lets init detect an earlier
     * registration.
     */
    private ReceiveSpecificEvents events = new ReceiveSpecificEvents();

    /**
     * Events are only handled after this call has stored the context, which the handlers pass on.
     * Registration of events is skipped when bus.isRegistered(events) returns true.
     */
    public void init(EventBus bus, Context context) {
        this.context = context;

        // Repeated init calls only replace the context; the subscriber is registered once per bus.
        if (!bus.isRegistered(events)) {
            bus.register(events);
        }
    }

    /**
     * Runs on the main thread and forwards bus events with the context from init. Events that
     * SubscriptionCenter forwards reach it only if init was given EventBus.getDefault().
     */
    public class ReceiveSpecificEvents {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(final ConferenceEndedNotificationEvent event) {
            onInvitationCanceledReceived(context, event.conferenceId);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(final InvitationReceivedNotificationEvent event) {
            onInvitationReceived(context, event.invitation);
        }
    }

    /**
     * Returns true whenever the NotifType key is present, even for values it ignores, and false
     * otherwise. Example: {"NotifType":"5"} cancels with the bundle's conference id, posts
     * PushConferenceDestroyed and returns true.
     */
    boolean manageRemoteMessage(Context context, Map<String, String> data) {
        if (data.containsKey("NotifType")) {
            String value = data.get("NotifType");
            // A null value becomes "" because switch on a null String throws NullPointerException.
            if (null == value || TextUtils.isEmpty(value)) {
                value = "";
            }

            switch (value) {
                case "1": {
                    onInvitationReceived(context, data);
                    break;
                }
                case "5": {
                    // Uses "" as the fallback when the bundle yields no conference id.
                    String conferenceId = Opt.of(new InvitationBundle(data)).then(bundle -> bundle.conferenceId)
                            .or("");
                    conferenceId = onInvitationCanceledReceived(context, conferenceId);

                    //Also put a maj oriented by the backend
                    EventBus.getDefault()
                            .post(new PushConferenceDestroyed(conferenceId));
                    break;
                }
                default: {
                    //nothing to perform
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Returns the message unchanged so manageRemoteMessage can reuse it as the conference id it
     * posts.
     */
    public String onInvitationCanceledReceived(final Context context, final String message) {
        IIncomingInvitationListener invitation = getIncomingInvitation();
        if (null != invitation) {
            invitation.onInvitationCanceled(context, message);
        }

        return message;
    }

    public void onInvitationReceived(final Context context, final InvitationBundle bundle) {
        onInvitationReceived(context, bundle.asMap());
    }

    /**
     * Replaces any earlier listener for the mode but keeps that mode's filters.
     */
    public NotificationCenter register(NotificationMode mode, IIncomingInvitationListener invitationHolder) {
        Holder holder = invitationProviderForModes.get(mode);
        if (null == holder) {
            holder = new Holder();
            invitationProviderForModes.put(mode, holder);
        }

        holder.invitationHolder = invitationHolder;
        return this;
    }

    public NotificationCenter setEnforcedNotificationMode(EnforcedNotificationMode enforcedNotificationMode) {
        this.enforcedNotificationMode = enforcedNotificationMode;
        return this;
    }

    /**
     * Wraps the raw map in a new InvitationBundle; nothing happens when no listener is selected.
     */
    private void onInvitationReceived(Context context, Map<String, String> data) {
        IIncomingInvitationListener invitation = getIncomingInvitation();
        if (null != invitation) {
            invitation.onInvitation(context, new InvitationBundle(data));
        }
    }

    /**
     * /!\ internal
     */
    public NotificationCenter register(NotificationMode mode, VersionFilter filter) {
        // Shares the same holder as the listener register, so filters and listener can be added in
        // either order.
        Holder holder = invitationProviderForModes.get(mode);
        if (null == holder) {
            holder = new Holder();
            invitationProviderForModes.put(mode, holder);
        }

        // Duplicates are detected with the filter's equals, so an equal filter is added only once.
        if (!holder.filters.contains(filter)) {
            holder.filters.add(filter);
        }

        return this;
    }
}
