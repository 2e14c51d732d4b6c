package app.logging

import android.util.Log

/**
 * The app's logger. Every call writes to android.util.Log under the given tag; calls without a
 * tag use [DEFAULT_TAG].
 */
object AppLog {

    private const val DEFAULT_TAG = "Tsu"

    private fun write(priority: Int, tag: String?, message: String?, throwable: Throwable? = null) {
        val text = if (throwable != null) {
            (message ?: "") + '\n' + Log.getStackTraceString(throwable)
        } else {
            message ?: ""
        }
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    fun verbose(tag: String?, message: String?) = write(Log.VERBOSE, tag, message)

    fun debug(message: String?) = write(Log.DEBUG, DEFAULT_TAG, message)

    fun debug(tag: String?, message: String?) = write(Log.DEBUG, tag, message)

    fun d(message: String?) = write(Log.DEBUG, DEFAULT_TAG, message)

    fun d(tag: String?, message: String?) = write(Log.DEBUG, tag, message)

    fun logDebug(tag: String?, message: String?) = write(Log.DEBUG, tag, message)

    fun level(tag: String?, message: String?) = write(Log.DEBUG, tag, message)

    fun log(tag: String?, message: String?) = write(Log.DEBUG, tag, message)

    fun console(tag: String?, message: String?) = write(Log.DEBUG, tag, message)

    fun info(tag: String?, message: String?) = write(Log.INFO, tag, message)

    fun logInfo(tag: String?, message: String?) = write(Log.INFO, tag, message)

    fun warn(tag: String?, message: String?, throwable: Throwable? = null) =
        write(Log.WARN, tag, message, throwable)

    fun warning(tag: String?, message: String?, throwable: Throwable? = null) =
        write(Log.WARN, tag, message, throwable)

    fun error(message: String?) = write(Log.ERROR, DEFAULT_TAG, message)

    fun error(tag: String?, message: String?, throwable: Throwable? = null) =
        write(Log.ERROR, tag, message, throwable)

    fun logError(tag: String?, message: String?) = write(Log.ERROR, tag, message)

    fun exception(tag: String?, message: String?, throwable: Throwable?) =
        write(Log.ERROR, tag, message, throwable)
}
