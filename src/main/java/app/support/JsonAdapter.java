/*
 * Converts what a b_2 reader yields into a value of type T and may throw IOException.
 */
package app.support;

import com.tapjoy.internal.b_2;

import java.io.IOException;

public interface JsonAdapter<T> {
    T read(b_2 jsonReader) throws IOException;
}
