/*
 * Holds one picked media item (content URI, MIME type and duration) as a Parcelable. writeToParcel
 * writes the URI, the MIME string and the duration in that order, and CREATOR reads them back in
 * that same order, so both must change together.
 */
package social.tsu.android.ui.new_post.library

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class LibraryMedia(
        val uri: Uri,
        val mimeType: String,
        val duration: Long
) : Parcelable {
    /**
     * Both checks look only at the MIME prefix, so "image/png" is an image; a type with neither
     * prefix makes both false.
     */
    fun isImage() = mimeType.startsWith("image")
    fun isVideo() = mimeType.startsWith("video")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.uri, flags)
        dest.writeString(this.mimeType)
        dest.writeLong(this.duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryMedia> = object : Parcelable.Creator<LibraryMedia> {
            override fun createFromParcel(source: Parcel): LibraryMedia {
                // Reads in writeToParcel's order; the !! throws if the URI or MIME string comes
                // back null.
                return LibraryMedia(source.readParcelable(LibraryMedia::class.java.classLoader)!!, source.readString()!!, source.readLong())
            }

            override fun newArray(size: Int): Array<LibraryMedia?> {
                return arrayOfNulls(size)
            }
        }
    }
}
