/*
 * Holds one height and width pair of a stream and makes it Parcelable. The Parcel constructor
 * reads height then width, the same order writeToParcel writes them. Swapping either side would
 * swap the dimensions without any error.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable

data class StreamSize(
    val height: Int,
    val width: Int
) : Parcelable {
    constructor(source: Parcel): this(
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(height)
            writeInt(width)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamSize> = object : Parcelable.Creator<StreamSize> {
            override fun createFromParcel(source: Parcel): StreamSize = StreamSize(source)
            override fun newArray(size: Int): Array<StreamSize?> = arrayOfNulls(size)
        }
    }
}
