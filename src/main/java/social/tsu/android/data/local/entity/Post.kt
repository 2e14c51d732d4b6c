package social.tsu.android.data.local.entity

import app.chat.UserSession
import app.displaycase.GroupPrivacy
import com.squareup.moshi.Json
import java.util.Date
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.Location
import social.tsu.android.network.model.Stream
import social.tsu.android.network.model.User

/**
 * A feed post as the server sends it and as the `Post` table stores it (see app.feed3.PostDaoImpl,
 * whose column list and constructor call follow this parameter order). preview and links are not
 * constructor parameters: the DAO sets them after construction.
 */
data class Post(
    @Json(name = "is_share") val is_share: Boolean = false,
    @Json(name = "has_liked") var has_liked: Boolean? = null,
    @Json(name = "has_shared") var has_shared: Boolean? = null,
    val popular: Boolean = false,
    val recipient_id: String? = null,
    var comments: List<Comment>? = null,
    val id: Long,
    val content: String? = null,
    val title: String? = null,
    val user_id: Int = 0,
    val privacy: Int = 0,
    val youtube_id: String? = null,
    val picture_width: Int? = null,
    val picture_height: Int? = null,
    val ad_id: String? = null,
    @Json(name = "group_id") val groupId: Int? = null,
    @Json(name = "group_friendly_id") val groupFriendlyId: String? = null,
    @Json(name = "group_name") val groupName: String? = null,
    @Json(name = "group_visibility") val groupVisibility: String? = null,
    val action: Int? = null,
    val has_link: Boolean = false,
    val has_stream: Boolean = false,
    val has_video: Boolean = false,
    val has_gif: Boolean = false,
    val has_picture: Boolean = false,
    val created_at: Date? = null,
    val updated_at: String? = null,
    val picture_url: String? = null,
    val timestamp: Long = 0,
    val provider: String? = null,
    val location: Location? = null,
    val user: User? = null,
    val mentions: List<String>? = null,
    var like_list: List<UserBaseInfo> = emptyList(),
    var share_list: List<UserBaseInfo> = emptyList(),
    val curated: Boolean = false,
    var support_count: Int = 0,
    val supporters_count: Int = 0,
    var like_count: Int = 0,
    var share_count: Int = 0,
    val view_count: Int = 0,
    var comment_count: Int = 0,
    val pcurated: Int = 0,
    val stream: Stream? = null,
    @Json(name = "is_exclusive") val isExclusive: Boolean = false,
    @Json(name = "shared_id") val sharedId: Long? = null,
    val original_user_id: Int? = null,
    val original_user: User? = null,
    val original_timestamp: Long? = null,
    val original_post: OriginalPost? = null,
    @Json(name = "shareable_type") val shareableType: String? = null,
    @Json(name = "shareable_id") val shareableId: Int? = null,
    val commerce: PostCommerce? = null,
    val is_followed_by_current_user: Boolean = false,
    val is_friends_with_current_user: Boolean = false,
    val is_following_or_friend_with_original_user: Boolean = false,
    @Json(name = "post_slug") val postSlug: String? = null
) {

    /** True when [other] holds the same values, so a bound row need not be bound again. */
    fun contentEquals(other: Post?): Boolean =
        this == other && preview == other?.preview && links == other?.links

    var preview: PostPreview? = null

    var links: List<String>? = null

    /**
     * A share points at the post it shares; every other post is its own original.
     */
    val originalPostId: Long
        get() = sharedId ?: id

    val originalUserId: Int
        get() = original_user_id ?: user_id

    /**
     * Whether the signed-in user made the content of this post (for a share, the shared post).
     */
    val isCurrentUserCreator: Boolean
        get() = originalUserId == UserSession.currentUserId()

    val httpsLinks: List<String>
        get() = links.orEmpty().filter { it.startsWith("https://") }

    val groupVisibilityType: GroupPrivacy?
        get() = GroupPrivacy.values().firstOrNull { it.serverValue == groupVisibility }

    /**
     * Private posts (privacy 2) and posts of groups that are not open can't be shared.
     */
    val isSharable: Boolean
        get() = privacy != 2 && (groupId == null || groupVisibilityType == GroupPrivacy.OPEN)

    fun baseInfo(): PostBaseInfo = PostBaseInfo(
        id = id,
        content = content,
        groupId = groupId,
        sharedId = sharedId,
        originalPostId = originalPostId,
        privacy = privacy,
        hasShared = has_shared,
        hasStream = has_stream,
        hasGif = has_gif,
        hasPicture = has_picture,
        isExclusive = isExclusive,
        thumbnailUrl = findThumbnail(),
        creatorName = (if (is_share) original_user?.username else user?.username) ?: ""
    )

    fun toPostFooterData(): PostFooterData = PostFooterData(
        originalPostId,
        like_count,
        like_list,
        comment_count,
        comments.orEmpty(),
        share_count,
        share_list
    )
}
