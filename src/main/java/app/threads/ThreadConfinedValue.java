/*
 * Holds a value that can be read only from the thread that constructed it; getValue throws
 * IllegalStateException on any other thread.
 */
package app.threads;

/**
 * Package-private!
 */
class ThreadConfinedValue<T> {

    private final T value;
    private final Thread ownerThread;

    ThreadConfinedValue(T value) {
        this.value = value;
        // The owner is captured at construction, so the instance must be created on the thread
        // that will read it.
        this.ownerThread = Thread.currentThread();
    }

    public T getValue() {
        if (!isOwnerThread()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return value;
    }

    public boolean isOwnerThread() {
        return ownerThread == Thread.currentThread();
    }
}
