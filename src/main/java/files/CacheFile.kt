package files

import java.io.File

/** A new empty file in [directory] (the app's cache), named [prefix]...[suffix] (".tmp" when null). */
fun createCacheFile(prefix: String, suffix: String?, directory: File): File =
    File.createTempFile(prefix, suffix, directory)
