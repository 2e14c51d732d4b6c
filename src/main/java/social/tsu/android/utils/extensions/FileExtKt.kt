package social.tsu.android.utils.extensions

import app.logging.Logger
import java.io.File

/**
 * Make sure this directory exists, or create it.
 * @throws IllegalStateException if directory doesn't exist and we are unable to create it
 */
fun File.ensureDirectoryExists(): File {
    if (!exists()) {
        // mkdirs also creates missing parent directories and returns false on any failure.
        if (!mkdirs()) {
            throw IllegalStateException("Unable to create directory: ${path}")
        }
    }
    return this
}

/**
 * Delete file, logging and swallowing any exception
 */
fun File.deleteFileSafely(): Boolean {
    return try {
        // delete reports a missing file as false without throwing; thrown exceptions are logged
        // and also returned as false.
        delete()
    } catch (t: Throwable){
        Logger.d("Exception when deleting file: ${t.describe()}")
        false
    }
}
