package social.tsu.android.utils

import app.logging.AppLog

/**
 * Short logger of the utilities: messages go to [AppLog].
 */
object Logger {

    fun d(message: String?) = AppLog.debug(message)
}
