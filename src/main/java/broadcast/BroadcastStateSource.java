package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import util.ContextUtils;
import util.StateHolder;

/**
 * Abstract base class for broadcast sources that maintain state to which clients can subscribe.
 *
 * @param <StateT> The type of state returned by this source.
 */
public abstract class BroadcastStateSource<StateT> {

    protected final StateHolder stateHolder;

    /** Intent filter to control which broadcasts we receive. */
    private final IntentFilter intentFilter;

    /** The context used to register the receiver. */
    private final Context context;

    /** The listeners which receive dispatched states. */
    protected final Set<StateListener<StateT>> listeners = new HashSet<StateListener<StateT>>();

    /** The registered broadcast receiver. {@code null} if not currently registered. */
    private StateReceiver receiver = null;

    /** Whether we're actively signaling state updates. */
    private volatile boolean active = false;

    /**
     * Constructor
     *
     * @param stateHolder the state holder kept by this source.
     * @param filter the filter for which system broadcasts we will receive.
     * @param context the Context used to registering broadcast receivers.
     */
    protected BroadcastStateSource(final StateHolder stateHolder, IntentFilter filter,
            Context context) {
        this.stateHolder = stateHolder;
        this.intentFilter = filter;
        // The resolved context is kept so the same one registers and unregisters the receiver.
        this.context = ContextUtils.resolve(context);
    }

    /**
     * Callback for when we receive broadcasts.
     *
     * @param context The context in which the receiver is running.
     * @param intent The Intent being received.
     */
    protected abstract void onBroadcast(Context context, Intent intent);

    /**
     * Internal method to register for broadcasts as necessary.
     */
    private final void updateReceiver() {
        // Not synchronized itself, so callers must hold the lock on this, as setActive does. At
        // most one receiver is registered at a time.
        if ((active || !listeners.isEmpty()) && (receiver == null)) {
            receiver = new StateReceiver(this);
            context.registerReceiver(receiver, intentFilter);
        }
        // Unregisters only when the source is inactive and has no listeners. Either one keeps the
        // receiver registered.
        if (!active && listeners.isEmpty()) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                // Cleared so a later activation registers a new receiver instead of reusing the
                // unregistered one.
                receiver = null;
            }
        }
    }

    /**
     * Sets the active flag. The receiver is registered while the source is active or has
     * listeners, and unregistered when it is inactive and has no listeners.
     *
     * <p>This method is synchronized on {@code this}.
     *
     * @param active {@code true} to mark this state source as active.
     */
    public final synchronized void setActive(boolean active) {
        this.active = active;
        updateReceiver();
    }

    /**
     * Get whether this source currently has a registered broadcast receiver.
     *
     * <p>This method is synchronized on {@code this}.
     *
     * @return {@code true} if registered, {@code false} otherwise.
     */
    public final synchronized boolean isRegistered() {
        return receiver != null;
    }

    /**
     * Dispatch the state to all registered listeners, iterating over a shallow copy of the
     * listener set.
     *
     * @param state the new state to send to all listeners
     */
    public final synchronized void dispatchState(StateT state) {
        // Iterating a copy lets a listener add or remove listeners from its callback without a
        // ConcurrentModificationException. Callbacks run while holding the lock on this, in
        // HashSet order, which is unspecified.
        Set<StateListener<StateT>> set = new HashSet<StateListener<StateT>>(listeners);
        for (StateListener<StateT> listener : set) {
            listener.onStateChanged(state);
        }
    }
}
