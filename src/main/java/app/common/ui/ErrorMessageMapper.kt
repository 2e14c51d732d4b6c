/*
 * Maps failures to user-facing strings. One check spots HTTP 404 server errors, and the other
 * picks a message resource by exception type.
 */
package app.common.ui

import android.content.Context
import app.livestream.LiveStreamException
import app.network2.SpeedTestFailure
import com.calvofen.sdk.events.promises.ServerErrorException
import java.io.IOException
import social.tsu.android.R

object ErrorMessageMapper {
    /**
     * True only for a ServerErrorException carrying HTTP code 404. Null and any other throwable
     * give false.
     */
    fun isNotFound(throwable: Throwable?): Boolean {
        return throwable is ServerErrorException && throwable.httpException.code == 404
    }

    /**
     * A null context yields null. Unmatched or null throwables fall through to the stream-start
     * failure message.
     */
    fun errorMessageFor(context: Context?, throwable: Throwable?): String? {
        return when {
            throwable is IOException -> context?.getString(R.string.connectivity_issues_message)
            throwable is SpeedTestFailure -> context?.getString(R.string.connection_check_failed)
            throwable is LiveStreamException -> context?.getString(R.string.connection_check_bad)
            else -> context?.getString(R.string.start_stream_fail)
        }
    }
}
