/*
 * Holds one product image URL, which may be null. It is parceled as a single string with no
 * presence flag, and equality and hashing both depend on that URL alone.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DisplayCaseItemPicture(
    @Json(name = "url") val url: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    /**
     * Writes exactly one string, which is what DisplayCaseItem's picture loop expects to read
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayCaseItemPicture) return false

        if (url != other.url) return false

        return true
    }

    /**
     * A null URL hashes to 0, so equal pictures still get equal hashes.
     */
    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayCaseItemPicture> {
        override fun createFromParcel(parcel: Parcel): DisplayCaseItemPicture {
            return DisplayCaseItemPicture(parcel)
        }

        override fun newArray(size: Int): Array<DisplayCaseItemPicture?> {
            return arrayOfNulls(size)
        }
    }
}
