package app.chat

import android.net.Uri
import social.tsu.android.helper.CacheRequest
import java.io.File

/**
 * Copies content URIs into app cache files and removes those files afterwards.
 */
interface FileCacheManager {

    /**
     * Copies file to the temporary dir.
     * Throw [InsufficientMemoryException]
     * if there is not enough free space.
     */
    suspend fun copyToTempFile(contentUri: Uri, request: CacheRequest): File


    suspend fun cleanUpTempFile(file: File)
}
