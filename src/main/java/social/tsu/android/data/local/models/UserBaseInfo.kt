/*
 * Holds a user's id, names, picture, verification state and follow and friend flags, maps them to
 * JSON, and passes them between Android components as a Parcelable. Equality and hashing depend
 * only on id. The parcel layout written by writeToParcel must stay in step with the reads in
 * createFromParcel.
 */
package social.tsu.android.data.local.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import java.util.Objects

import com.google.gson.annotations.SerializedName

/**
 * The Moshi and Gson annotations map snake_case JSON names onto the camelCase properties;
 * isFollowing and isFriend carry only the Moshi mapping.
 */
data class UserBaseInfo(
    var id: Int? = null,
    var username: String? = null,
    @Json(name = "full_name") @field:SerializedName("full_name") var fullName: String? = null,
    @Json(name = "profile_picture_url") @field:SerializedName("profile_picture_url") var profilePictureUrl: String? = null,
    @Json(name = "verified_status") @field:SerializedName("verified_status") var verifiedStatus: Int? = null,
    @Json(name = "is_following") val isFollowing: Boolean? = null,
    @Json(name = "is_friend") val isFriend: Boolean? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        val id = this.id
        if (id == null) {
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
        // Booleans get a presence flag followed by 1 or 0: true writes 1 then 1, false writes 1
        // then 0, and null writes a single 0.
        if (isFollowing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFollowing) 1 else 0)
        }
        if (isFriend == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFriend) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only id is compared, so a copy with a changed username still equals the original.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is UserBaseInfo)
            this.id == other.id
        else false
    }

    override fun hashCode(): Int {
        return Objects.hashCode(id)
    }

    companion object CREATOR : Parcelable.Creator<UserBaseInfo> {
        override fun createFromParcel(parcel: Parcel): UserBaseInfo {
            // Arguments are evaluated left to right, matching the write order; for the booleans,
            // the second int maps back through != 0.
            return UserBaseInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserBaseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
