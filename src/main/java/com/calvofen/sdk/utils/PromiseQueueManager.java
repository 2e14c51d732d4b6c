/*
 * Runs asynchronous tasks one at a time on the main thread: each enqueued task receives a
 * callback, and only when the task invokes it is the next task posted. The head of the list is the
 * running task, and a lock guards add and remove so enqueue and next agree on the size.
 */
package com.calvofen.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PromiseQueueManager {

    private static final String TAG = PromiseQueueManager.class.getSimpleName();

    private Handler handler = new Handler(Looper.getMainLooper());
    private ReentrantLock lock = new ReentrantLock();

    private CopyOnWriteArrayList<Runnable> list = new CopyOnWriteArrayList<>();

    private void lock() {
        try {
            lock.lock();
        } catch (Exception e) {
        }
    }

    private void next() {
        this.lock();
        Log.d(TAG, "next: begin");
        // Each task must call its callback exactly once, since every call drops the current head
        // of the list.
        this.list.remove(0);
        if (list.size() > 0) {
            handler.post(list.get(0));
        }
        Log.d(TAG, "next: end");
        this.unlock();
    }

    private void unlock() {
        try {
            lock.unlock();
        } catch (Exception e) {
        }
    }

    public void enqueue(RunnableNext next) {
        this.lock();
        Log.d(TAG, "enqueue: begin");
        final PromiseQueueManager manager = this;
        Runnable runnableNext = () -> next.run(() -> manager.next());

        this.list.add(runnableNext);

        // A size of one means the queue was idle, so the new task starts at once; otherwise next()
        // posts it when its turn comes.
        if (list.size() == 1) {
            this.handler.post(runnableNext);
        }
        Log.d(TAG, "enqueue: end");
        this.unlock();
    }

    public interface RunnableNext {
        void run(Runnable runnable);
    }
}
