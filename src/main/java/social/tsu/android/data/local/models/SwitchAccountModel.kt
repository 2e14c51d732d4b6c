/*
 * Holds one account's id, display details and login credentials and passes them between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the same seven
 * fields in the same order, and each nullable Int is preceded by a presence flag. Equality and
 * hashing depend only on user_id.
 */
package social.tsu.android.data.local.models

import android.os.Parcel
import android.os.Parcelable

import java.util.Objects

/**
 * The explicit equals and hashCode replace the data-class ones, so two models with the same
 * user_id but different names compare equal.
 */
data class SwitchAccountModel(
    var user_id: Int? = null,
    var username: String? = null,
    var full_name: String? = null,
    var profile_picture_url: String? = null,
    var verified_status: Int? = null,
    var email: String? = null,
    var password: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are written as a presence flag followed by the value
        val userId = user_id
        // Example: a user_id of 5 writes 1 and then 5, while null writes a single 0, which
        // createFromParcel reads as absent without reading a value.
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(username)
        parcel.writeString(full_name)
        parcel.writeString(profile_picture_url)
        val verifiedStatus = verified_status
        if (verifiedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(verifiedStatus)
        }
        parcel.writeString(email)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // A UserBaseInfo with a matching id also counts as equal, and two null ids compare equal.
        return if (other is SwitchAccountModel)
            this.user_id == other.user_id
        else if (other is UserBaseInfo)
            this.user_id == other.id
        else false
    }

    override fun hashCode(): Int {
        return Objects.hashCode(user_id)
    }

    companion object CREATOR : Parcelable.Creator<SwitchAccountModel> {
        override fun createFromParcel(parcel: Parcel): SwitchAccountModel {
            // Kotlin evaluates arguments left to right, so the reads follow constructor order,
            // which matches the write order.
            return SwitchAccountModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SwitchAccountModel?> {
            return arrayOfNulls(size)
        }
    }
}
