package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A comment on a post; replies carry the id of the comment they answer in parentId. timestamp is
 * in seconds since the epoch.
 */
data class Comment(
    val id: Int,
    val body: String,
    val user: CommentUser,
    val timestamp: Long,
    @Json(name = "has_liked") var hasLiked: Boolean = false,
    @Json(name = "like_count") var likeCount: Int = 0,
    @Json(name = "reply_count") var replyCount: Int = 0,
    @Json(name = "parent_id") val parentId: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(body)
        user.writeToParcel(out, flags)
        out.writeLong(timestamp)
        out.writeInt(if (hasLiked) 1 else 0)
        out.writeInt(likeCount)
        out.writeInt(replyCount)
        if (parentId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parentId)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Comment> {
            override fun createFromParcel(parcel: Parcel) = Comment(
                parcel.readInt(),
                parcel.readString()!!,
                CommentUser.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
        }
    }
}
