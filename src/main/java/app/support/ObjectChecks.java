/*
 * Null check that throws NullPointerException carrying the given message.
 */
package app.support;

import java.util.Objects;

public final class ObjectChecks {
    public static void checkNotNull(Object argument, String message) {
        Objects.requireNonNull(argument, message);
    }
}
