/*
 * An unchecked wrapper for any Throwable; its message becomes the cause's toString.
 */
package app.net;

public final class WrappedRuntimeException extends RuntimeException {

    public WrappedRuntimeException(Throwable e) {
        super(e);
    }
}
