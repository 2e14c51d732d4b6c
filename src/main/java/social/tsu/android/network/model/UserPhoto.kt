/*
 * Holds one post as immutable values: its text, the picture URL and size, counts and lists for
 * likes, comments and shares, flags for each kind of attached media, and a nested Location and
 * User.
 */
package social.tsu.android.network.model

/**
 * Several properties are typed Any, and the comment, like and share lists hold Any, so callers
 * must check or cast those values; no property is nullable.
 */
data class UserPhoto(
    val action: Int,
    val ad_id: Any,
    val comment_count: Int,
    val comments: List<Any>,
    val content: String,
    val created_at: String,
    val curated: Boolean,
    val group_id: Any,
    val has_gif: Boolean,
    val has_liked: Boolean,
    val has_link: Boolean,
    val has_picture: Boolean,
    val has_shared: Boolean,
    val has_stream: Boolean,
    val has_video: Boolean,
    val id: Int,
    val is_share: Boolean,
    val like_count: Int,
    val like_list: List<Any>,
    val location: Location,
    val mentions: List<String>,
    val pcurated: Int,
    val picture_height: Int,
    val picture_url: String,
    val picture_width: Int,
    val popular: Boolean,
    val privacy: Int,
    val provider: String,
    val recipient_id: Any,
    val share_count: Int,
    val share_list: List<Any>,
    val shared_id: Any,
    val timestamp: Int,
    val title: String,
    val updated_at: String,
    val user: User,
    val user_id: Int,
    val view_count: Int,
    val youtube_id: Any
)
