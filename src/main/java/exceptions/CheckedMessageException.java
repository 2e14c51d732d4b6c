/*
 * A checked exception whose constructors pass the message through Preconditions.checkNotEmpty, so
 * a null or empty message fails at construction, before the message and any cause reach Exception.
 */
package exceptions;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

public class CheckedMessageException extends Exception {
    @KeepForSdk
    public CheckedMessageException(@RecentlyNonNull String message, int code) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
    }

    @KeepForSdk
    public CheckedMessageException(@RecentlyNonNull String message, int code, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
    }
}
