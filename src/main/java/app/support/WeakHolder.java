/*
 * Holds a value weakly; get returns null before the first set and after the value has been
 * garbage-collected.
 */
package app.support;

import java.lang.ref.WeakReference;

public final class WeakHolder<T> {
    public WeakReference<T> ref;

    public final T get() {
        WeakReference<T> weakReference = ref;
        return weakReference != null ? weakReference.get() : null;
    }

    public final void set(T value) {
        ref = new WeakReference<>(value);
    }
}
