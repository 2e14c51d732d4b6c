package app.logging

/**
 * Short logger: messages go to [AppLog] under the tag "Tsu" (or the tag given).
 */
object Logger {

    fun d(message: String?) = AppLog.debug(message)

    fun i(message: String?) = AppLog.info("Tsu", message)

    fun log(message: String?) = AppLog.debug(message)

    fun debug(tag: String?, message: String?) = AppLog.debug(tag, message)

    fun debug(message: String?) = AppLog.debug(message)
}
