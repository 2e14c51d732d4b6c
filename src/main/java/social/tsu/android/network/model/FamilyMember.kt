/*
 * Models a family member that Moshi fills from snake_case JSON keys and that Android passes
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on one
 * field sequence: id, username, full name, picture URL, verified status. Adding or moving a field
 * means changing both at the same position, or every later field is read from the wrong slot.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class FamilyMember(
    @Json(name = "id") val id: Int?,
    @Json(name = "username") val username: String?,
    @Json(name = "full_name") val fullName: String?,
    @Json(name = "profile_picture_url") val profilePictureUrl: String?,
    @Json(name = "verified_status") val verifiedStatus: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        val id = this.id
        if (id == null) {
            // With a null value only the 0 flag is written, so the reader must not consume a value
            // int.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(username)
        parcel.writeString(fullName)
        parcel.writeString(profilePictureUrl)
        val verifiedStatus = this.verifiedStatus
        if (verifiedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(verifiedStatus)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyMember> {
        override fun createFromParcel(parcel: Parcel): FamilyMember {
            // Each nullable int reads its flag first: flag 0 gives null and reads nothing more,
            // while flag 1 followed by 7 gives 7.
            return FamilyMember(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FamilyMember?> {
            return arrayOfNulls(size)
        }
    }
}
