/*
 * A folder of media shown by the library screens. It holds a display name, an optional preview
 * item, a count and the folder's items. Folders sort by name and can be passed through a Parcel.
 */
package app.medialibrary

import android.os.Parcel
import android.os.Parcelable
import social.tsu.android.ui.new_post.library.LibraryMedia

data class LibraryFolder(
    val folderName: String,
    val preview: LibraryMedia?,
    val count: Int,
    val items: List<LibraryMedia> = emptyList()
) : Comparable<LibraryFolder>, Parcelable {

    /**
     * Orders by name alone, case-sensitive and by UTF-16 code units. Two folders with the same
     * name compare as 0 even when their count or items differ.
     */
    override fun compareTo(other: LibraryFolder): Int {
        return this.folderName.compareTo(other.folderName)
    }

    // What @Parcelize would generate (the build has no parcelize compiler plugin).
    override fun describeContents(): Int = 0

    /**
     * Fields are written in this order: name, preview, count, items. createFromParcel must read
     * them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(folderName)
        dest.writeParcelable(preview, flags)
        dest.writeInt(count)
        dest.writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryFolder> = object : Parcelable.Creator<LibraryFolder> {
            // Throws if the name or item list was written as null.
            override fun createFromParcel(source: Parcel): LibraryFolder = LibraryFolder(
                source.readString()!!,
                source.readParcelable(LibraryMedia::class.java.classLoader),
                source.readInt(),
                source.createTypedArrayList(LibraryMedia.CREATOR)!!
            )

            override fun newArray(size: Int): Array<LibraryFolder?> = arrayOfNulls(size)
        }
    }
}
