/*
 * Holds a stream's metadata read from JSON, with Moshi mapping thumbnail_url onto thumbnail, and
 * lets it pass between Android components as a Parcelable. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them: size count, each size, duration, then id,
 * orientation, thumbnail and url.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Stream(
    val sizes: List<StreamSize>,
    val duration: Long,
    val id: String,
    val orientation: String,
    @Json(name = "thumbnail_url") val thumbnail: String,
    val url: String
) : Parcelable {
    /**
     * The count read first tells List how many StreamSize entries to build. A null string here
     * throws because of the non-null assertions.
     */
    constructor(source: Parcel) : this(
        List(source.readInt()) { StreamSize.CREATOR.createFromParcel(source) },
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Sizes are written as a count followed by each entry, without null markers
        writeInt(sizes.size)
        for (size in sizes) {
            size.writeToParcel(this, flags)
        }
        writeLong(duration)
        writeString(id)
        writeString(orientation)
        writeString(thumbnail)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stream> = object : Parcelable.Creator<Stream> {
            override fun createFromParcel(source: Parcel): Stream = Stream(source)
            override fun newArray(size: Int): Array<Stream?> = arrayOfNulls(size)
        }
    }
}
