/*
 * Turns a locally stored PostView into the JSON item used to report a post view. Both timestamps
 * are formatted with toApiString, and the view's source enum is sent as its apiValue string.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import datetime.toApiString
import org.threeten.bp.LocalDateTime
import social.tsu.android.data.local.entity.PostView

data class PostViewPayloadItem(
    @Json(name = "post_id") val postId: Long,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "ended_at") val endedAt: String,
    @Json(name = "post_user_id") val postUserId: Int,
    @Json(name = "view_source") val viewSource: String
) {
    /**
     * Repeated calls on a view with no endedAt give different endedAt values, because the current
     * time is read on each call.
     */
    companion object {
        // A view that has not ended yet is reported as ending now
        fun fromPostView(postView: PostView): PostViewPayloadItem = PostViewPayloadItem(
            postId = postView.postId,
            createdAt = postView.createdAt.toApiString(),
            endedAt = (postView.endedAt ?: LocalDateTime.now()).toApiString(),
            postUserId = postView.postUserId,
            viewSource = postView.source.apiValue
        )
    }
}
