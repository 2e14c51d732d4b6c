/*
 * An unchecked wrapper that accepts only an IOException as its cause, so getIoException can cast
 * it back.
 */
package app.net;

import java.io.IOException;

public class IoRuntimeException extends RuntimeException {

    public IoRuntimeException(IOException cause) {
        super(cause);
    }

    public IOException getIoException() {
        return (IOException) getCause();
    }
}
