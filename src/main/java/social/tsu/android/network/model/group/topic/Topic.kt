/*
 * Topic model that reads area_of_interest into topicCategory, compares topics by id alone, and can
 * be written to and rebuilt from a Parcel.
 */
package social.tsu.android.network.model.group.topic

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Topic(
        val id: Int,
        val name: String,
        val icon: String?,
        @Json(name = "area_of_interest")
        val topicCategory: String?
) : Parcelable {
    /**
     * Only id is compared, so two topics with the same id but different names are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Topic::class.java) return false

        other as Topic

        return id == other.id
    }

    /**
     * Returning id keeps the hash consistent with the id-only equals.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in this order, and createFromParcel must read them back in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeString(name)
            writeString(icon)
            writeString(topicCategory)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Topic> {
            override fun createFromParcel(parcel: Parcel): Topic {
                // A null name read back from the parcel becomes an empty string.
                return Topic(parcel.readInt(), parcel.readString() ?: "", parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Topic?> {
                return arrayOfNulls(size)
            }

        }
    }
}
