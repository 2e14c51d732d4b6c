/*
 * Models an item with an id, name, description, visibility, slug, published flag and picture URL,
 * which Moshi parses and which implements Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. A 0/1 presence marker
 * comes before the nullable Int and Boolean fields.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SolroNix(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "visibility") val visibility: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "published") val published: Boolean?,
    @Json(name = "picture_url") val pictureUrl: String?,
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeInt cannot carry null, so a marker comes first: 0 means null and no value follows.
        // A null id therefore takes one int and a present id takes two.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
        out.writeString(description)
        out.writeString(visibility)
        out.writeString(slug)
        // Uses the same scheme for published, followed by the value as 1 or 0. For example, false
        // writes 1 then 0, and null writes only 0.
        if (published == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val bit = if (published == true) 1 else 0
            out.writeInt(bit)
        }
        out.writeString(pictureUrl)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolroNix> =
            object : Parcelable.Creator<SolroNix> {
                override fun createFromParcel(parcel: Parcel): SolroNix {
                    // Reads fields back in write order. The value is read only when the marker is
                    // nonzero, which keeps the parcel position aligned with writeToParcel.
                    return SolroNix(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                        parcel.readString()
                    )
                }

                // Builds a typed array for Parcelable.Creator, and every entry starts as null.
                override fun newArray(size: Int): Array<SolroNix?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
