/*
 * Delivers each event to a wrapped observer as a named Task on an executor, not on the thread that
 * raised it.
 */
package com.zalsalin.voice.devicemanagement.common;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.concurrent.Executor;

/**
 * Hands each event to its observer on the given executor.
 */
public class AsyncObserver<T> implements Observer<T> {
    private final String name;
    private final Observer<T> observer;
    private final Executor executor;

    public AsyncObserver(@NonNull String name, @NonNull Observer<T> observer, @NonNull Executor executor) {
        this.name = name;
        this.observer = observer;
        this.executor = executor;
    }

    @Override
    public void onEvent(T event) {
        // Delivery is deferred until the task runs; with an executor that runs tasks concurrently,
        // events may reach the observer out of order.
        executor.execute(Task.create(name, () -> observer.onEvent(event)));
    }
}
