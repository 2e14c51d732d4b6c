/*
 * Holds a compact user profile that Moshi fills from JSON using the snake_case names in the @Json
 * annotations, and that Android passes between components as a Parcelable. writeToParcel writes
 * every constructor field in one fixed order, and CREATOR reads them back in that same order to
 * rebuild the object. userFriendshipStatus turns the raw friendship string into an enum.
 * toUserBaseInfo keeps only the identity and picture fields.
 */
package social.tsu.android.data.local.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import social.tsu.android.network.model.UserFriendshipStatus

/**
 * username and friendshipStatus have no defaults, so every caller must pass them, even if only as
 * null.
 */
data class UserShortInfo(
    val id: Int,

    val username: String?,

    @Json(name = "profile_picture_url")
    val profilePictureUrl: String? = null,

    @Json(name = "follower_count")
    val followerCount: Int = 0,
    
    @Json(name = "following_count")
    val followingCount: Int = 0,
    
    val gender: String? = null,

    @Json(name = "verified_status")
    val verifiedStatus: Int = 0,
    
    val role: String? = null,
    
    @Json(name = "full_name")
    val fullName: String? = null,
    
    @Json(name = "friend_count")
    val friendCount: Int = 0,
    
    @Json(name = "is_friend")
    val isFriend: Boolean = false,
    
    @Json(name = "friendship_status")
    val friendshipStatus: String?,
    
    @Json(name = "is_following")
    val isFollowing: Boolean = false,
    
    @Json(name = "is_wall_private")
    val isWallPrivate: Boolean = false,
    
    @Json(name = "is_blocked")
    val isBlocked: Boolean = false,
    
    @Json(name = "accept_friend_request")
    val acceptFriendRequest: Boolean = false,
    
    @Json(name = "picture_url")
    val pictureUrl: String? = null,
    
    @Json(name = "joined_at")
    val joinedAt: String? = null,
    
    val invitedBy: String? = null
) : Parcelable {
    /**
     * The match is exact and case-sensitive: null, "Accepted" or any other string gives UNKNOWN.
     */
    val userFriendshipStatus: UserFriendshipStatus
        get() = when (friendshipStatus) {
            "requested" -> UserFriendshipStatus.REQUESTED
            "pending" -> UserFriendshipStatus.PENDING
            "accepted" -> UserFriendshipStatus.ACCEPTED
            else -> UserFriendshipStatus.UNKNOWN
        }

    /**
     * profilePictureUrl wins when it is non-null; with null and pictureUrl "a.jpg", the result
     * gets "a.jpg". Counts, flags and friendship data are dropped.
     */
    fun toUserBaseInfo(): UserBaseInfo = UserBaseInfo(
        id = id,
        username = username,
        fullName = fullName,
        profilePictureUrl = profilePictureUrl ?: pictureUrl,
        verifiedStatus = verifiedStatus,
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<UserShortInfo> = object : Parcelable.Creator<UserShortInfo> {
            // The reads must match writeToParcel's write order one for one. If a field is added or
            // moved on only one side, later values land in the wrong fields. Any nonzero int reads
            // back as true.
            override fun createFromParcel(source: Parcel): UserShortInfo = UserShortInfo(
                id = source.readInt(),
                username = source.readString(),
                profilePictureUrl = source.readString(),
                followerCount = source.readInt(),
                followingCount = source.readInt(),
                gender = source.readString(),
                verifiedStatus = source.readInt(),
                role = source.readString(),
                fullName = source.readString(),
                friendCount = source.readInt(),
                isFriend = source.readInt() != 0,
                friendshipStatus = source.readString(),
                isFollowing = source.readInt() != 0,
                isWallPrivate = source.readInt() != 0,
                isBlocked = source.readInt() != 0,
                acceptFriendRequest = source.readInt() != 0,
                pictureUrl = source.readString(),
                joinedAt = source.readString(),
                invitedBy = source.readString(),
            )

            override fun newArray(size: Int): Array<UserShortInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * flags is not used. Nullable strings go through writeString, which reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(username)
        dest.writeString(profilePictureUrl)
        dest.writeInt(followerCount)
        dest.writeInt(followingCount)
        dest.writeString(gender)
        dest.writeInt(verifiedStatus)
        dest.writeString(role)
        dest.writeString(fullName)
        dest.writeInt(friendCount)
        // Booleans go out as 1 or 0 so createFromParcel can decode them with != 0.
        dest.writeInt(if (isFriend) 1 else 0)
        dest.writeString(friendshipStatus)
        dest.writeInt(if (isFollowing) 1 else 0)
        dest.writeInt(if (isWallPrivate) 1 else 0)
        dest.writeInt(if (isBlocked) 1 else 0)
        dest.writeInt(if (acceptFriendRequest) 1 else 0)
        dest.writeString(pictureUrl)
        dest.writeString(joinedAt)
        dest.writeString(invitedBy)
    }
}
