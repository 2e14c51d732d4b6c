package com.zalsalin.voice.devicemanagement.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Broadcast receivers registered for an owner, each telling its listener (on the given executor)
 * the intents of one action; the owner's receivers are unregistered together.
 */
public class IntentReceivers {
    /**
     * Told an intent, and whether it is the sticky one the registration answered.
     */
    public interface OnIntentReceivedListener {
        void onIntentReceived(Intent intent, boolean isInitialStickyBroadcast);
    }

    private final Context context;
    private final HashMap<Object, List<BroadcastReceiver>> receivers = new HashMap<>();

    public IntentReceivers(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Answers the action's sticky intent, if any.
     */
    @Nullable
    public synchronized Intent register(@NonNull Object owner, @NonNull String action,
                                        @NonNull OnIntentReceivedListener listener, @NonNull Executor executor) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean sticky = isInitialStickyBroadcast();
                executor.execute(Task.create("IntentReceivers: " + action, () -> listener.onIntentReceived(intent, sticky)));
            }
        };
        List<BroadcastReceiver> list = receivers.get(owner);
        if (null == list) {
            list = new ArrayList<>();
            receivers.put(owner, list);
        }
        list.add(receiver);
        return context.registerReceiver(receiver, new IntentFilter(action));
    }

    public synchronized void unregister(@NonNull Object owner) {
        List<BroadcastReceiver> list = receivers.remove(owner);
        if (null == list) return;
        for (BroadcastReceiver receiver : list) context.unregisterReceiver(receiver);
    }
}
