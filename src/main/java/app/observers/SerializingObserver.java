package app.observers;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observer;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

/**
 * Wraps another Observer and serializes access to the
 * onNext, onError and onComplete methods of the downstream Observer.
 *
 * While one thread emits an item, another can concurrently call onError/onComplete
 * or onNext; these calls only enqueue the notification and the emitting thread
 * drains the queue afterwards.
 */
public final class SerializingObserver<T> implements Observer<T>, Disposable {

    final Observer<? super T> downstream;

    final boolean delayError;

    Disposable upstream;

    /**
     * Created lazily and touched only while holding this lock. Calls that arrive during an
     * emission are parked here.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so the fast-path checks can drop late calls without taking the lock.
     */
    volatile boolean done;

    /**
     * Indicates the emission (drain) loop is running.
     */
    boolean emitting;

    /**
     * Constructs a SerializingObserver by wrapping the given actual Observer.
     * @param actual the actual downstream Observer to wrap, not null (not verified)
     */
    public SerializingObserver(Observer<? super T> actual) {
        this(actual, false);
    }

    /**
     * Constructs a SerializingObserver by wrapping the given actual Observer and
     * optionally delaying an onError notification until all regular onNext elements have been
     * consumed.
     * @param actual the actual downstream Observer to wrap, not null (not verified)
     * @param delayError if true, an onError notification will be delayed after any regular
     *                    onNext elements.
     */
    public SerializingObserver(Observer<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // Hands this wrapper downstream, so downstream dispose calls reach upstream through
            // dispose().
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        // Done is rechecked under the lock because another thread may have terminated between the
        // two reads.
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                // The emitting thread delivers the completion when it drains, so this thread must
                // not call downstream.
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            // Emitting stays true for good, which blocks any later onNext from starting a drain.
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        if (t == null) {
            // Upstream is disposed before the error is reported, so the faulty source stops
            // producing.
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        downstream.onNext(t);
        // Delivers whatever other threads queued while onNext was running.
        drainQueue();
    }

    void drainQueue() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                // The queue is swapped out under the lock, so new arrivals go to a fresh list.
                // Emitting is cleared only when nothing is left, so no queued item is stranded.
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // A true result means a terminal notification was delivered. Emitting then stays set
            // and nothing further is emitted.
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        // Requires onSubscribe to have run; upstream is null until then.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // The downstream has already terminated or is about to, so a second error goes to the
            // global handler.
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                if (emitting) {
                    // Done is set at once, so calls arriving later are dropped even though the
                    // error is only queued.
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        queue = q;
                    }
                    Object err = NotificationLite.error(t);
                    if (delayError) {
                        q.add(err);
                    } else {
                        // Puts the error in the first slot, so the drain reaches it before earlier
                        // queued items.
                        q.setFirst(err);
                    }
                    return;
                }
                done = true;
                emitting = true;
                reportError = false;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }
}
