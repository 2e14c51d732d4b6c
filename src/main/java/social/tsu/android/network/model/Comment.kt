/*
 * Holds a comment on a post and flattens it into a Parcel so it can pass between Android
 * components. writeToParcel writes the comment's fields and five fields of its author in a fixed
 * order. CREATOR reads them back in that same order, rebuilding the Comment and a User that holds
 * only those five fields.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A comment on a post; replies carry the id of the comment they answer in parentId. timestamp is
 * in seconds since the epoch. Top-level comments carry parentId 0.
 */
data class Comment(
    val id: Int,
    val body: String,
    val user: User,
    val timestamp: Long,
    @Json(name = "has_liked") var hasLiked: Boolean = false,
    @Json(name = "like_count") var likeCount: Int = 0,
    @Json(name = "reply_count") var replyCount: Int = 0,
    @Json(name = "parent_id") val parentId: Int = 0,
    @Json(name = "post_id") val postId: Long = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(body)
        // The author's id and verifiedStatus go through writeValue, which writes a type tag before
        // the value, so a null survives and is read back with readValue as Int?.
        out.writeValue(user.id)
        out.writeString(user.username)
        out.writeString(user.fullName)
        out.writeString(user.profilePictureUrl)
        out.writeValue(user.verifiedStatus)
        out.writeLong(timestamp)
        // The boolean travels as an int: 1 when liked, 0 otherwise. On reading, any non-zero value
        // counts as true.
        out.writeInt(if (hasLiked) 1 else 0)
        out.writeInt(likeCount)
        out.writeInt(replyCount)
        out.writeInt(parentId)
        out.writeLong(postId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Comment> {
            // Reads must follow writeToParcel's order exactly, because a Parcel holds no field
            // names; moving or adding a field on one side only shifts every later read. The body
            // is read with !!, so a null there throws.
            override fun createFromParcel(parcel: Parcel) = Comment(
                parcel.readInt(),
                parcel.readString()!!,
                User(
                    id = parcel.readValue(Int::class.java.classLoader) as Int?,
                    username = parcel.readString(),
                    fullName = parcel.readString(),
                    profilePictureUrl = parcel.readString(),
                    verifiedStatus = parcel.readValue(Int::class.java.classLoader) as Int?
                ),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
        }
    }
}
