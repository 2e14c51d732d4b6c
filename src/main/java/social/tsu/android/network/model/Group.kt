/*
 * Holds a community and lets it pass between Android components as a Parcel. visibilityType maps
 * the server's visibility string onto GroupPrivacy. writeToParcel writes all 21 constructor fields
 * in declaration order, and CREATOR reads them back in that order straight into the constructor.
 * The nested Membership and Topic are parcelled as Parcelables of their own, and Membership can in
 * turn hold a Group.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import app.displaycase.GroupPrivacy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import social.tsu.android.network.model.group.topic.Topic

/**
 * A community (group). GroupJsonAdapter reads and writes it; its parameter order and defaults are
 * the ones that adapter's parse mask expects.
 */
@JsonClass(generateAdapter = true)
data class Group(
    val id: Int,
    val name: String,
    val description: String,
    val visibility: String,
    @Json(name = "members_count") var membersCount: Int = 0,
    @Json(name = "requests_count") val requestsCount: Int = 0,
    val language: String,
    val published: Boolean,
    val slug: String?,
    @Json(name = "picture_url") val pictureUrl: String,
    val layout: String?,
    @Json(name = "owner_id") val ownerId: Int = 0,
    @Json(name = "owner_name") val ownerName: String?,
    @Json(name = "require_moderation") val requireModeration: Boolean = false,
    @Json(name = "parent_id") val parentId: Int? = null,
    val ordering: String?,
    val timestamp: Long = 0L,
    @Json(name = "unseen_posts") val unseenPosts: Int?,
    @Json(name = "parent_name") val parentName: String?,
    val membership: Membership? = null,
    val topic: Topic?
) : Parcelable {

    /**
     * A visibility string that matches no GroupPrivacy serverValue falls back to OPEN. For
     * example, an unknown "hidden" gives OPEN, not null.
     */
    val visibilityType: GroupPrivacy
        get() = GroupPrivacy.values().firstOrNull { it.serverValue == visibility } ?: GroupPrivacy.OPEN

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        out.writeString(visibility)
        out.writeInt(membersCount)
        out.writeInt(requestsCount)
        out.writeString(language)
        // Booleans are written as 1 or 0, and CREATOR reads any non-zero int as true.
        out.writeInt(if (published) 1 else 0)
        out.writeString(slug)
        out.writeString(pictureUrl)
        out.writeString(layout)
        out.writeInt(ownerId)
        out.writeString(ownerName)
        out.writeInt(if (requireModeration) 1 else 0)
        // The nullable ints parentId and unseenPosts use writeValue, which tags the value so that
        // null comes back as null through readValue.
        out.writeValue(parentId)
        out.writeString(ordering)
        out.writeLong(timestamp)
        out.writeValue(unseenPosts)
        out.writeString(parentName)
        // A null membership or topic is written as a null marker, and readParcelable returns null
        // for it in CREATOR.
        out.writeParcelable(membership, flags)
        out.writeParcelable(topic, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Group> {
            // Each read matches a write above at the same position. Inserting a field in only one
            // of the two lists shifts every later value into the wrong parameter. name,
            // description, visibility, language and pictureUrl are read with !!, so a null written
            // for any of them throws here.
            override fun createFromParcel(parcel: Parcel) = Group(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readLong(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readParcelable(Membership::class.java.classLoader),
                parcel.readParcelable(Topic::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
        }
    }
}
