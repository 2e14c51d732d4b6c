package app.errors

import app.logging.AppLog

/** Logs the error with its stack trace, under the tag of the class that failed. */
fun Throwable.log() {
    AppLog.error(stackTrace.firstOrNull()?.className?.substringAfterLast('.') ?: "Error", describe(), this)
}

private fun Throwable.describe(): String = "${javaClass.simpleName}: $message"
