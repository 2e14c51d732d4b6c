package social.tsu.android.helper

/**
 * The kinds of media the app uploads; each is also a reason to cache a copy of the file.
 */
enum class UploadType : CacheRequest {
    VIDEO_UPLOAD
}
