package diagnostics

import app.logging.AppLog

/**
 * Short logger of the post-file upload worker: every message goes to [AppLog].
 */
object Logger {

    fun log(message: String?) = AppLog.debug(message)

    fun error(throwable: Throwable?, message: String?) = AppLog.error(null, message, throwable)
}
