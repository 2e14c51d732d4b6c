package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A {@code BroadcastReceiver} registered against the {@code Context} that forwards every
 * broadcast to its owning {@code BroadcastStateSource}.
 */
final class StateReceiver extends BroadcastReceiver {

    /** The state source which owns this receiver. */
    final BroadcastStateSource owner;

    /** Create a new {@code StateReceiver} associated with the specified state source. */
    StateReceiver(BroadcastStateSource owner) {
        super();
        this.owner = owner;
    }

    /**
     * Forwards every broadcast that matches the owner's filter, with no filtering here. Final, so
     * subclasses cannot bypass the owner.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.onBroadcast(context, intent);
    }
}
