/*
 * Holds a friend entry read from JSON and implements Parcelable by hand so it can be passed
 * between Android components. Each nullable Int is written as a 0/1 presence flag, followed by the
 * value only when the flag is 1. Strings go straight through writeString, which accepts null.
 * createFromParcel must read the fields in exactly the order writeToParcel wrote them.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TopFriend(
    @Json(name = "id") val id: Int?,
    @Json(name = "username") val username: String?,
    @Json(name = "full_name") val fullName: String?,
    @Json(name = "profile_picture_url") val profilePictureUrl: String?,
    @Json(name = "verified_status") val verifiedStatus: Int?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: id 42 writes 1 then 42, while a null id writes only 0.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }

        out.writeString(username)
        out.writeString(fullName)
        out.writeString(profilePictureUrl)

        if (verifiedStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(verifiedStatus)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopFriend> {
        override fun createFromParcel(parcel: Parcel): TopFriend {
            // Arguments are evaluated left to right, matching the write order; a flag of 0 skips
            // the second readInt, so the next field is read from the right position.
            return TopFriend(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TopFriend?> {
            return arrayOfNulls(size)
        }
    }
}
