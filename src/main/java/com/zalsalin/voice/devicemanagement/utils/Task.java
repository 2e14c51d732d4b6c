package com.zalsalin.voice.devicemanagement.utils;

import androidx.annotation.NonNull;

/**
 * A named piece of work for an executor (the name tells it apart in logs and traces).
 */
public final class Task implements Runnable {
    private final String name;
    private final Runnable runnable;

    private Task(String name, Runnable runnable) {
        this.name = name;
        this.runnable = runnable;
    }

    public static Task create(@NonNull String name, @NonNull Runnable runnable) {
        return new Task(name, runnable);
    }

    @Override
    public void run() {
        runnable.run();
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
