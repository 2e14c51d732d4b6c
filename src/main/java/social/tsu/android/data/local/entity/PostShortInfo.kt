/*
 * Holds a compact summary of a post: its text, engagement counts, creation time and flags for
 * which media it carries.
 */
package social.tsu.android.data.local.entity

import com.squareup.moshi.Json
import java.util.Date

/**
 * Moshi reads isExclusive from the JSON key is_exclusive.
 */
data class PostShortInfo(
    val id: Long,
    val content: String,
    val like_count: Int,
    val comment_count: Int,
    val share_count: Int,
    val created_at: Date,
    val youtube_id: String? = null,
    val view_count: Int,
    val support_count: Int,
    val picture_url: String,
    val has_stream: Boolean,
    val has_gif: Boolean,
    val has_picture: Boolean,
    @Json(name = "is_exclusive") val isExclusive: Boolean
)
