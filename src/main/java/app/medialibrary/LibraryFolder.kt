package app.medialibrary

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import social.tsu.android.ui.new_post.library.LibraryMedia

@Parcelize
data class LibraryFolder(
    val folderName: String,
    val preview: LibraryMedia?,
    val count: Int,
    val items: List<LibraryMedia> = emptyList()
) : Comparable<LibraryFolder>, Parcelable {

    /**
     * Orders by folder name only, case-sensitively. Folders with equal names compare as 0 even
     * when count or items differ.
     */
    override fun compareTo(other: LibraryFolder): Int {
        return this.folderName.compareTo(other.folderName)
    }
}
