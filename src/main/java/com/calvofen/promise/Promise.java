/*
 * Lazy promises that settle only once. Chaining then() only builds wrapper promises; the first
 * error() or execute() at the end subscribes, and that starts each upstream promise's work in
 * turn. subscribe() registers a listener and starts the work only on the first subscription.
 * settle() records the first outcome under the object's lock and hands it to every waiting
 * listener, while a later subscriber gets the stored outcome at once. Success steps move to the
 * main thread through onMain. Rejections travel down the chain on the thread that settled them,
 * until error() posts them to the main thread.
 */
package com.calvofen.promise;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.promise.solve.ErrorPromise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.promise.solve.ThenVoid;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that comes later. A promise is lazy: its work starts when the chain ends with error(), or
 * with execute(), and runs once however many steps follow it. The steps of a chain (then, error)
 * run on the main thread.
 */
public class Promise<T> {

    /** The work of a promise, given the solver that settles it. */
    public interface PromiseSolver<T> {
        /**
         * The work may throw instead of calling the solver; run() catches the throwable and
         * rejects the promise with it.
         */
        void onCall(@NonNull Solver<T> solver) throws Throwable;
    }

    /** A step that gets the value and settles the next promise itself. */
    public interface PromiseExec<T, R> {
        /**
         * The step must call the solver itself, or the promise it returns never settles.
         */
        void onCall(@Nullable T result, @NonNull Solver<R> solver) throws Throwable;
    }

    /**
     * Within one promise, a listener gets a single call, either at subscribe time if already
     * settled or from settle().
     */
    private interface Listener<T> {
        void onResolved(T value);

        void onRejected(Throwable error);
    }

    private static final String TAG = "Promise";
    /**
     * onMain posts through this handler, bound to the main looper, when a step arrives from
     * another thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PromiseSolver<T> work;
    private final List<Listener<T>> listeners = new ArrayList<>();
    /**
     * Set on the first subscription, so the work runs once however many listeners subscribe.
     */
    private boolean started;
    private boolean settled;
    private T value;
    /**
     * A non-null error means rejected, so a promise resolved with a null value still counts as
     * resolved.
     */
    private Throwable error;

    public Promise(@NonNull PromiseSolver<T> work) {
        this.work = work;
    }

    /**
     * The work gets the promise's resolve and reject as two separate callables.
     */
    public interface ResolveReject<T> {
        void run(@NonNull Call<T> resolve, @NonNull Call<Throwable> reject);
    }

    public interface Call<V> {
        void call(@Nullable V value);
    }

    public Promise(@NonNull ResolveReject<T> work) {
        // The cast makes the lambda a PromiseSolver so the call goes to the other constructor, and
        // resolve and reject are handed over as method references.
        this((PromiseSolver<T>) solver -> work.run(solver::resolve, solver::reject));
    }

    /**
     * Still lazy: the value reaches a step only once a chain built on this promise is ended.
     */
    public static <T> Promise<T> resolve(@Nullable T value) {
        return new Promise<>(solver -> solver.resolve(value));
    }

    public static <T> Promise<T> reject(@NonNull Throwable error) {
        return new Promise<>(solver -> solver.reject(error));
    }

    /**
     * Rejects the given solver with the error (the SDK's shorthand inside a promise's work).
     */
    public static <T> void reject(@NonNull Solver<T> solver, @NonNull Throwable error) {
        solver.reject(error);
    }

    /**
     * On success, runs next on the main thread. A null return resolves the new promise with null;
     * otherwise the new promise takes on the returned promise's outcome. A throw from next rejects
     * it. For example, resolve(2).then(v -> resolve(v * 3)) settles with 6.
     */
    public <R> Promise<R> then(@NonNull ThenPromise<? super T, R> next) {
        return new Promise<>(solver -> subscribe(new Listener<T>() {
            @Override
            public void onResolved(T result) {
                onMain(() -> {
                    try {
                        Promise<? extends R> following = next.call(result);
                        if (following == null) solver.resolve((R) null);
                        else solver.resolve((Promise<R>) following);
                    } catch (Throwable e) {
                        solver.reject(e);
                    }
                });
            }

            @Override
            public void onRejected(Throwable e) {
                solver.reject(e);
            }
        }));
    }

    /**
     * Passes the incoming value on unchanged after next runs, so resolve(5).then(v -> log(v))
     * still resolves with 5.
     */
    public Promise<T> then(@NonNull ThenVoid<? super T> next) {
        return new Promise<>(solver -> subscribe(new Listener<T>() {
            @Override
            public void onResolved(T result) {
                onMain(() -> {
                    try {
                        next.call(result);
                        solver.resolve(result);
                    } catch (Throwable e) {
                        solver.reject(e);
                    }
                });
            }

            @Override
            public void onRejected(Throwable e) {
                solver.reject(e);
            }
        }));
    }

    /**
     * Hands this promise's solver to the step, which settles the chain when and how it chooses.
     */
    public <R> Promise<R> then(@NonNull PromiseExec<? super T, R> next) {
        return new Promise<>(solver -> subscribe(new Listener<T>() {
            @Override
            public void onResolved(T result) {
                onMain(() -> {
                    try {
                        next.onCall(result, solver);
                    } catch (Throwable e) {
                        solver.reject(e);
                    }
                });
            }

            @Override
            public void onRejected(Throwable e) {
                solver.reject(e);
            }
        }));
    }

    /** Ends the chain: starts the work; an error anywhere in it comes here. */
    public void error(@NonNull ErrorPromise onError) {
        // Subscribing is what starts the work; a resolved value is ignored here.
        subscribe(new Listener<T>() {
            @Override
            public void onResolved(T result) {
            }

            @Override
            public void onRejected(Throwable e) {
                onMain(() -> onError.onError(e));
            }
        });
    }

    /** Starts the work without anyone waiting for it; an error is only logged. */
    public void execute() {
        error(e -> Log.e(TAG, "unhandled promise error", e));
    }

    /**
     * The decision is made under the lock, but delivery and the work run outside it, on the
     * calling thread, so listener code never runs while the lock is held.
     */
    private void subscribe(Listener<T> listener) {
        boolean deliverNow = false;
        boolean start = false;
        synchronized (this) {
            if (settled) {
                deliverNow = true;
            } else {
                listeners.add(listener);
                if (!started) {
                    started = true;
                    start = true;
                }
            }
        }
        if (deliverNow) deliver(listener);
        else if (start) run();
    }

    private void run() {
        try {
            work.onCall(new Solver<T>() {
                @Override
                public void resolve(@Nullable T result) {
                    settle(result, null);
                }

                @Override
                public void resolve(Promise<T> promise) {
                    // Subscribing to the other promise starts its work if nobody has yet; its
                    // outcome then settles this one.
                    promise.subscribe(new Listener<T>() {
                        @Override
                        public void onResolved(T result) {
                            settle(result, null);
                        }

                        @Override
                        public void onRejected(Throwable e) {
                            settle(null, e);
                        }
                    });
                }

                @Override
                public void reject(Throwable e) {
                    // A null error becomes an IllegalStateException, so deliver still sees a
                    // rejection rather than a null-valued success.
                    settle(null, e == null ? new IllegalStateException("rejected") : e);
                }
            });
        } catch (Throwable e) {
            settle(null, e);
        }
    }

    private void settle(@Nullable T result, @Nullable Throwable failure) {
        List<Listener<T>> waiting;
        synchronized (this) {
            // Only the first outcome counts: after resolve, a later reject or a throw caught in
            // run() is ignored.
            if (settled) return;
            settled = true;
            value = result;
            error = failure;
            // The listeners are copied and cleared under the lock, so they are called outside it
            // and each is called once.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener<T> listener : waiting) deliver(listener);
    }

    private void deliver(Listener<T> listener) {
        if (error != null) listener.onRejected(error);
        else listener.onResolved(value);
    }

    private static void onMain(Runnable step) {
        // On the main thread the step runs inline before this returns; from any other thread it is
        // queued for later.
        if (Looper.myLooper() == Looper.getMainLooper()) step.run();
        else MAIN.post(step);
    }
}
