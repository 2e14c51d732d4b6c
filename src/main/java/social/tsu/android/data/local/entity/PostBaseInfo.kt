/*
 * Carries a post's core fields across Android Parcels: writeToParcel writes them and
 * createFromParcel rebuilds them in the same fixed order. Each nullable Int, Long or Boolean is
 * stored as an int presence flag (0 for null, 1 for present), followed by its value only when
 * present. Adding, removing or reordering a field must change both methods together, or every
 * later field is read from the wrong position.
 */
package social.tsu.android.data.local.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Base information about a post
 */
data class PostBaseInfo(
    val id: Long,
    val content: String?,
    val groupId: Int?,
    val sharedId: Long?,
    val originalPostId: Long,
    val privacy: Int,
    val hasShared: Boolean?,
    val hasStream: Boolean,
    val hasGif: Boolean,
    val hasPicture: Boolean,
    val isExclusive: Boolean,
    val thumbnailUrl: String?,
    val creatorName: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PostBaseInfo> {
        /**
         * The reader checks each flag before taking a value: a null groupId was written as a
         * single 0, so reading 0 yields null without consuming another int. The non-null assertion
         * on creatorName depends on writeToParcel writing the non-null creatorName property.
         */
        override fun createFromParcel(parcel: Parcel) = PostBaseInfo(
            id = parcel.readLong(),
            content = parcel.readString(),
            groupId = if (parcel.readInt() == 0) null else parcel.readInt(),
            sharedId = if (parcel.readInt() == 0) null else parcel.readLong(),
            originalPostId = parcel.readLong(),
            privacy = parcel.readInt(),
            hasShared = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            hasStream = parcel.readInt() != 0,
            hasGif = parcel.readInt() != 0,
            hasPicture = parcel.readInt() != 0,
            isExclusive = parcel.readInt() != 0,
            thumbnailUrl = parcel.readString(),
            creatorName = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PostBaseInfo>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(content)
        if (groupId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(groupId)
        }

        if (sharedId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(sharedId)
        }

        out.writeLong(originalPostId)
        out.writeInt(privacy)

        // When present, hasShared takes two ints: false is written as 1,0 and true as 1,1, while
        // null is just 0.
        if (hasShared == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasShared) 1 else 0)
        }

        out.writeInt(if (hasStream) 1 else 0)
        out.writeInt(if (hasGif) 1 else 0)
        out.writeInt(if (hasPicture) 1 else 0)
        out.writeInt(if (isExclusive) 1 else 0)
        out.writeString(thumbnailUrl)
        out.writeString(creatorName)
    }
}
