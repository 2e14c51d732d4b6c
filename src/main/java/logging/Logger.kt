package logging

import app.logging.AppLog

/**
 * Short logger of the upload workers, the feed and the bindings: every message goes to [AppLog].
 */
object Logger {

    fun d(message: String?) = AppLog.debug(message)

    fun e(message: String?) = AppLog.error(message)

    fun log(message: String?) = AppLog.debug(message)

    fun log(tag: String?, message: String?) = AppLog.log(tag, message)

    fun debugTag(tag: String?, message: String?) = AppLog.debug(tag, message)

    fun error(tag: String?, message: String?) = AppLog.error(tag, message)

    fun error(throwable: Throwable?, message: String?) = AppLog.error(null, message, throwable)
}
