package social.tsu.android.helper

/**
 * What a file is copied into the app's cache for (FileCacheManager.copyToTempFile).
 */
interface CacheRequest
