/*
 * Carries a profile between screens as a Parcelable navigation argument, built by
 * UserProfile.toProfileParams. Parcelling is hand-written: writeToParcel puts the fields in one
 * fixed order, and CREATOR reads them back by position in that same order into the constructor, so
 * the two must change together. The var fields (id, friendshipStatus, isFollowing, isFriend,
 * isBlocked) let a screen update the relation after an action. userFriendshipStatus and
 * toUserBaseInfo behave as their UserProfile counterparts do.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.group.topic.Topic

/**
 * The profile details the profile screens pass to each other (navigation argument), made by
 * UserProfile.toProfileParams().
 */
data class UserProfileParams(
    var id: Int,
    val username: String? = null,
    val fullName: String? = null,
    val profilePictureUrl: String? = null,
    val coverPictureUrl: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val verifiedStatus: Int = 0,
    var friendshipStatus: String? = null,
    var isFollowing: Boolean = false,
    var isFriend: Boolean = false,
    var isBlocked: Boolean = false,
    val bio: String? = null,
    val gender: String? = null,
    val isGenderPrivate: Boolean = false,
    val birthday: String? = null,
    val isBirthdayPrivate: Boolean = false,
    val isEmailPrivate: Boolean = false,
    val isPhonePrivate: Boolean = false,
    val displayProfileAds: Boolean = false,
    val namePronunciation: String? = null,
    val relationshipStatus: String? = null,
    val relationshipWithId: Int? = null,
    val languages: String? = null,
    val interests: MutableList<Topic> = mutableListOf(),
    val familyMembers: MutableList<FamilyMember>? = null,
    val solroNix: MutableList<SolroNix>? = null,
    val obleTro: MutableList<TopFriend>? = null,
    val website: String? = null,
    val instagram: String? = null,
    val twitter: String? = null,
    val facebook: String? = null,
    val tiktok: String? = null,
    val snapchat: String? = null,
    val whatsapp: String? = null,
    val wechat: String? = null,
    val twitch: String? = null,
    val discord: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val fullname: String? = null,
    val followerCount: Int = 0,
    val friendCount: Int = 0,
    val followingCount: Int = 0,
    val shopIds: List<Int>? = null,
    val badges: List<Badges>? = null,
    val isFriendsPrivate: Boolean? = null,
    val isFollowersPrivate: Boolean? = null,
    val isFollowingPrivate: Boolean? = null,
    val areInterestsPrivate: Boolean = false
) : Parcelable {

    // Same string mapping as UserProfile.userFriendshipStatus, so "pending" reads as PENDING on
    // either type, and null or any unlisted string reads as UNKNOWN.
    var userFriendshipStatus: UserFriendshipStatus
        get() = when (friendshipStatus) {
            "requested" -> UserFriendshipStatus.REQUESTED
            "pending" -> UserFriendshipStatus.PENDING
            "accepted" -> UserFriendshipStatus.ACCEPTED
            else -> UserFriendshipStatus.UNKNOWN
        }
        set(value) {
            // UNKNOWN stores null; any other value stores its lowercased name, so REQUESTED
            // becomes "requested" and reads back as REQUESTED.
            friendshipStatus = if (value == UserFriendshipStatus.UNKNOWN) null else value.name.lowercase()
        }

    // Takes the values as they are at call time; later changes to the var fields do not reach the
    // result.
    fun toUserBaseInfo(): UserBaseInfo = UserBaseInfo(
        id = id,
        username = username,
        fullName = fullName,
        profilePictureUrl = profilePictureUrl,
        verifiedStatus = verifiedStatus,
        isFollowing = isFollowing,
        isFriend = isFriend
    )

    // The order of these writes is the parcel format. CREATOR reads each value back by position,
    // so adding, removing or reordering a write without the matching read shifts every later
    // field, giving wrong values or a ClassCastException on the casts.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(username)
        parcel.writeString(fullName)
        parcel.writeString(profilePictureUrl)
        parcel.writeString(coverPictureUrl)
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        parcel.writeInt(verifiedStatus)
        // writeString accepts null, so a missing status comes back as null, not as an empty
        // string.
        parcel.writeString(friendshipStatus)
        // Each non-null Boolean takes one Int, 1 or 0, and is read back as readInt() != 0.
        parcel.writeInt(if (isFollowing) 1 else 0)
        parcel.writeInt(if (isFriend) 1 else 0)
        parcel.writeInt(if (isBlocked) 1 else 0)
        parcel.writeString(bio)
        parcel.writeString(gender)
        parcel.writeInt(if (isGenderPrivate) 1 else 0)
        parcel.writeString(birthday)
        parcel.writeInt(if (isBirthdayPrivate) 1 else 0)
        parcel.writeInt(if (isEmailPrivate) 1 else 0)
        parcel.writeInt(if (isPhonePrivate) 1 else 0)
        parcel.writeInt(if (displayProfileAds) 1 else 0)
        parcel.writeString(namePronunciation)
        parcel.writeString(relationshipStatus)
        // writeValue tags the value with its type, so a null Int survives and readValue returns
        // null for it, which writeInt could not carry.
        parcel.writeValue(relationshipWithId)
        parcel.writeString(languages)
        // CREATOR rebuilds these with Topic.CREATOR and turns a missing list into an empty one.
        parcel.writeTypedList(interests)
        // Wrapping in ArrayList writes the list as one tagged value with each element written by
        // writeValue, so the element types must be ones Parcel can write; null is written as a
        // null value. The reader passes the element class's loader and casts the result unchecked.
        parcel.writeValue(familyMembers?.let { ArrayList(it) })
        parcel.writeValue(solroNix?.let { ArrayList(it) })
        parcel.writeValue(obleTro?.let { ArrayList(it) })
        parcel.writeString(website)
        parcel.writeString(instagram)
        parcel.writeString(twitter)
        parcel.writeString(facebook)
        parcel.writeString(tiktok)
        parcel.writeString(snapchat)
        parcel.writeString(whatsapp)
        parcel.writeString(wechat)
        parcel.writeString(twitch)
        parcel.writeString(discord)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(fullname)
        parcel.writeInt(followerCount)
        parcel.writeInt(friendCount)
        parcel.writeInt(followingCount)
        parcel.writeValue(shopIds?.let { ArrayList(it) })
        // A null list is written as a -1 count, and createTypedArrayList returns null for it, so,
        // unlike interests, badges keeps the difference between null and empty.
        parcel.writeTypedList(badges)
        // Tagged values keep all three states of these Boolean? fields: true, false and null.
        parcel.writeValue(isFriendsPrivate)
        parcel.writeValue(isFollowersPrivate)
        parcel.writeValue(isFollowingPrivate)
        parcel.writeInt(if (areInterestsPrivate) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileParams> {
            // Arguments are positional and must follow both the constructor's parameter order and
            // writeToParcel's order: one Int for id, six Strings from username to phoneNumber, one
            // Int for verifiedStatus, and so on. The unchecked casts are needed because readValue
            // returns Any?, so a mismatch shows only at run time.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = UserProfileParams(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.createTypedArrayList(Topic.CREATOR) ?: mutableListOf(),
                parcel.readValue(FamilyMember::class.java.classLoader) as MutableList<FamilyMember>?,
                parcel.readValue(SolroNix::class.java.classLoader) as MutableList<SolroNix>?,
                parcel.readValue(TopFriend::class.java.classLoader) as MutableList<TopFriend>?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readValue(Int::class.java.classLoader) as List<Int>?,
                parcel.createTypedArrayList(Badges.CREATOR),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<UserProfileParams?> = arrayOfNulls(size)
        }
    }
}
