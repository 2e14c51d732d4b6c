/*
 * Wraps a StreamUploadEndpoint, the id and upload URL, in one stream field.
 */
package social.tsu.android.network.model

data class StreamResponse(val stream: StreamUploadEndpoint)
