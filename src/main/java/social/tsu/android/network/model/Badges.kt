/*
 * Carries a badge's nullable id and title, read from the JSON keys id and title, and implements
 * Parcelable so that Android can pass it inside a Parcel; writeToParcel and CREATOR must handle
 * the fields in the same order.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Badges(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "title")
    val title: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether the nullable id follows
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Badges> {
        override fun createFromParcel(parcel: Parcel): Badges {
            // Reads back in the order writeToParcel wrote: the flag first, then the id only when
            // the flag is not 0, then the title; for example, id 7 is stored as 1, 7.
            return Badges(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Badges?> {
            return arrayOfNulls(size)
        }
    }
}
