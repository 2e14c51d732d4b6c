/*
 * Writes an object of type T to an OutputStream and may throw IOException.
 */
package app.support;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamWriter<T> {
    void write(OutputStream outputStream, T obj) throws IOException;
}
