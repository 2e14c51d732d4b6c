/*
 * Keeps a process-wide list of ExceptionListener objects and passes each reported Throwable to all
 * of them. One static ReentrantLock guards the list in register, unregister and sendException, so
 * changes from other threads wait until a dispatch ends.
 */
package com.calvofen.sdk.exceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class ExceptionManager {

    private static final ReentrantLock lock = new ReentrantLock();

    private static final List<ExceptionListener> listeners = new ArrayList<>();

    private ExceptionManager() {
    }

    private static void lock() {
        try {
            lock.lock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void unlock() {
        try {
            // Releasing only when the lock is held keeps unlock from throwing
            // IllegalMonitorStateException if lock() did not acquire it.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void register(final ExceptionListener listener) {
        lock();

        // The contains check uses equals, so a listener that is already registered is not added or
        // notified twice.
        if (!listeners.contains(listener))
            listeners.add(listener);

        unlock();
    }

    public static void sendException(final Throwable t) {
        lock();

        for (ExceptionListener listener : listeners) {
            // Catching per listener lets the remaining listeners still run when one throws an
            // Exception.
            try {
                listener.onException(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        unlock();
    }

    public static void unregister(final ExceptionListener listener) {
        lock();

        listeners.remove(listener);

        unlock();
    }
}
