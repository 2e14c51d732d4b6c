/*
 * TextUtils.isEmpty is true for null or zero-length text, and both throw IllegalArgumentException
 * with the message.
 */
package app.support;

import android.text.TextUtils;

public final class StringPreconditions {
    public static void checkNotEmpty(String argument, String message) {
        if (TextUtils.isEmpty(argument)) throw new IllegalArgumentException(message);
    }
}
