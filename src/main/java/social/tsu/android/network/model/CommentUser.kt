/*
 * Describes a comment's author, read from JSON through Moshi's snake_case field names and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must keep the same field
 * order: id, username, full name, picture URL, then verification status.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CommentUser(
    val id: Int,
    val username: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "profile_picture_url") val profilePictureUrl: String? = null,
    @Json(name = "verified_status") val verifiedStatus: Int = 0,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(username)
        out.writeString(fullName)
        out.writeString(profilePictureUrl)
        out.writeInt(verifiedStatus)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentUser> {
            override fun createFromParcel(parcel: Parcel) = CommentUser(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
            )
            override fun newArray(size: Int): Array<CommentUser?> = arrayOfNulls(size)
        }
    }
}
