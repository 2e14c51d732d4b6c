/*
 * Holds a user's profile as Moshi reads it from the server, mapping snake_case keys through @Json,
 * and turns it into the smaller shapes other code needs. Most fields are read-only, but the
 * identity fields, role and the follow, friend, block and friendship-status fields are var, so a
 * screen can update an instance in place after an action. userFriendshipStatus gives an enum view
 * over the raw friendshipStatus string. The three converters copy the current values out into
 * UserBaseInfo, UserShortInfo and UserProfileParams.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.group.topic.Topic

/**
 * A user's profile as the server sends it: who the user is, the signed-in user's relation to them,
 * the "about" details and the social links.
 */
data class UserProfile(
    var id: Int,
    var username: String? = null,
    @Json(name = "full_name") var fullName: String? = null,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "profile_picture_url") var profilePictureUrl: String? = null,
    @Json(name = "cover_picture_url") val coverPictureUrl: String? = null,
    val email: String? = null,
    @Json(name = "phone_number") val phoneNumber: String? = null,
    @Json(name = "verified_status") val verifiedStatus: Int = 0,
    @Json(name = "friendship_status") var friendshipStatus: String? = null,
    @Json(name = "is_following") var isFollowing: Boolean = false,
    @Json(name = "is_friend") var isFriend: Boolean = false,
    @Json(name = "is_blocked") var isBlocked: Boolean = false,
    val banned: Boolean = false,
    var role: String? = null,
    @Json(name = "follower_count") val followerCount: Int = 0,
    @Json(name = "following_count") val followingCount: Int = 0,
    @Json(name = "friend_count") val friendCount: Int = 0,
    val posts: Int = 0,
    val bio: String? = null,
    val gender: String? = null,
    @Json(name = "is_gender_private") val isGenderPrivate: Boolean = false,
    val birthday: String? = null,
    @Json(name = "is_birthday_private") val isBirthdayPrivate: Boolean = false,
    @Json(name = "is_email_private") val isEmailPrivate: Boolean = false,
    @Json(name = "is_phone_private") val isPhonePrivate: Boolean = false,
    @Json(name = "display_profile_ads") val displayProfileAds: Boolean = false,
    @Json(name = "name_pronunciation") val namePronunciation: String? = null,
    @Json(name = "relationship_status") val relationshipStatus: String? = null,
    @Json(name = "relationship_with_id") val relationshipWithId: Int? = null,
    val languages: String? = null,
    val interests: List<Topic> = emptyList(),
    @Json(name = "family_members") val familyMembers: MutableList<FamilyMember>? = null,
    @Json(name = "favorite_communities") val solroNix: MutableList<SolroNix>? = null,
    @Json(name = "top_friends") val obleTro: MutableList<TopFriend>? = null,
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
    val youtube: String? = null,
    val pinterest: String? = null,
    val tumblr: String? = null,
    @Json(name = "shop_ids") val shopIds: List<Int>? = null,
    val badges: List<Badges>? = null,
    @Json(name = "is_friends_private") val isFriendsPrivate: Boolean? = null,
    @Json(name = "is_followers_private") val isFollowersPrivate: Boolean? = null,
    @Json(name = "is_following_private") val isFollowingPrivate: Boolean? = null,
    @Json(name = "are_interests_private") val areInterestsPrivate: Boolean = false
) {
    /**
     * friendshipStatus read as an enum; setting it writes the server's string back.
     */
    var userFriendshipStatus: UserFriendshipStatus
        get() = when (friendshipStatus) {
            "requested" -> UserFriendshipStatus.REQUESTED
            "pending" -> UserFriendshipStatus.PENDING
            "accepted" -> UserFriendshipStatus.ACCEPTED
            else -> UserFriendshipStatus.UNKNOWN
        }
        set(value) {
            // UNKNOWN clears the string to null; any other value is written as its lowercased
            // name, so setting ACCEPTED stores "accepted", which the getter reads back as
            // ACCEPTED. A server string outside the three known ones reads as UNKNOWN, and writing
            // that UNKNOWN back replaces the original string with null. lowercase() is
            // locale-independent, so the stored text does not depend on the device language.
            friendshipStatus = if (value == UserFriendshipStatus.UNKNOWN) null else value.name.lowercase()
        }

    // Copies the current values rather than giving a live view: changing isFollowing or isFriend
    // on this profile afterwards leaves the returned UserBaseInfo as it was, so it must be
    // converted again after an update.
    fun toUserBaseInfo(): UserBaseInfo = UserBaseInfo(
        id = id,
        username = username,
        fullName = fullName,
        profilePictureUrl = profilePictureUrl,
        verifiedStatus = verifiedStatus,
        isFollowing = isFollowing,
        isFriend = isFriend
    )

    // Builds the list-row shape with the counts, role and relation flags. friendshipStatus passes
    // as the raw string, not the enum. gender passes on its own, and none of the privacy flags are
    // carried.
    fun toUserShortInfo(): UserShortInfo = UserShortInfo(
        id = id,
        username = username,
        profilePictureUrl = profilePictureUrl,
        followerCount = followerCount,
        followingCount = followingCount,
        gender = gender,
        verifiedStatus = verifiedStatus,
        role = role,
        fullName = fullName,
        friendCount = friendCount,
        isFriend = isFriend,
        friendshipStatus = friendshipStatus,
        isFollowing = isFollowing,
        isBlocked = isBlocked
    )

    // Copies almost every field into the navigation shape. interests becomes a new MutableList, so
    // adding a topic to the params leaves this profile's list alone. familyMembers, solroNix,
    // obleTro, shopIds and badges are handed over as the same list objects, so an edit through
    // either side shows in both. firstName and lastName land in firstname and lastname; the
    // params' separate fullname stays at its default null, since only fullName is filled. banned,
    // role, posts and the youtube, pinterest and tumblr links have no counterpart in
    // UserProfileParams and are dropped.
    fun toProfileParams(): UserProfileParams = UserProfileParams(
        id = id,
        username = username,
        fullName = fullName,
        profilePictureUrl = profilePictureUrl,
        coverPictureUrl = coverPictureUrl,
        email = email,
        phoneNumber = phoneNumber,
        verifiedStatus = verifiedStatus,
        friendshipStatus = friendshipStatus,
        isFollowing = isFollowing,
        isFriend = isFriend,
        isBlocked = isBlocked,
        bio = bio,
        gender = gender,
        isGenderPrivate = isGenderPrivate,
        birthday = birthday,
        isBirthdayPrivate = isBirthdayPrivate,
        isEmailPrivate = isEmailPrivate,
        isPhonePrivate = isPhonePrivate,
        displayProfileAds = displayProfileAds,
        namePronunciation = namePronunciation,
        relationshipStatus = relationshipStatus,
        relationshipWithId = relationshipWithId,
        languages = languages,
        interests = interests.toMutableList(),
        familyMembers = familyMembers,
        solroNix = solroNix,
        obleTro = obleTro,
        website = website,
        instagram = instagram,
        twitter = twitter,
        facebook = facebook,
        tiktok = tiktok,
        snapchat = snapchat,
        whatsapp = whatsapp,
        wechat = wechat,
        twitch = twitch,
        discord = discord,
        firstname = firstName,
        lastname = lastName,
        followerCount = followerCount,
        friendCount = friendCount,
        followingCount = followingCount,
        shopIds = shopIds,
        badges = badges,
        isFriendsPrivate = isFriendsPrivate,
        isFollowersPrivate = isFollowersPrivate,
        isFollowingPrivate = isFollowingPrivate,
        areInterestsPrivate = areInterestsPrivate
    )
}
