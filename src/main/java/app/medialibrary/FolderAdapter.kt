/*
 * Fills a folder picker list with a fixed layout: a preview row for the selected folder, then a
 * category title row, then one row per folder. Callers push data in through setFolders and
 * setSelectedFolder. Row views come from two holder classes, and clicks on folder rows send the
 * bound LibraryFolder back through the onItemClick callback given to the constructor. The folder
 * list is replaced wholesale, and the whole list is redrawn on each change.
 */
package app.medialibrary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.fetch.VideoFrameUriFetcher
import coil.load
import coil.transform.RoundedCornersTransformation
import social.tsu.android.R
import social.tsu.android.utils.extensions.dpToPx
import app.feed.nav.ViewIds

class FolderAdapter(
    private val onItemClick: (LibraryFolder) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shown in the first row; setting it does not by itself redraw anything.
     */
    private var selectedFolder: LibraryFolder? = null
    private var folders: List<LibraryFolder> = emptyList()

    fun setSelectedFolder(selectedFolder: LibraryFolder?) {
        this.selectedFolder = selectedFolder
    }

    /**
     * Replaces the list reference without copying it, then redraws every row, including the two
     * fixed ones.
     */
    fun setFolders(newList: List<LibraryFolder>) {
        this.folders = newList
        notifyDataSetChanged()
    }

    /**
     * The two fixed rows are always counted, so an empty folder list still yields 2 rows.
     */
    override fun getItemCount(): Int {
        // first two spots are special, rest contains contents of folders list
        return 2 + folders.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderViewHolder -> {
                // Row offsets: with 3 folders the count is 5, and position 4 maps to folders[4 -
                // 2] = folders[2].
                when {
                    position == 0 -> {
                        // With no selected folder, the preview row is not bound, so a reused
                        // holder keeps whatever it last showed.
                        selectedFolder?.let { holder.bindFolder(it) }
                    }
                    position <= 1 -> {
                        // skip category header
                    }
                    else -> {
                        val actualPosition = position - 2 // first is the selected folder, second is category header
                        val folder = folders[actualPosition]
                        holder.bindFolder(folder)
                    }
                }
            }
        }
    }

    /**
     * Only the title type gets its own holder; the preview type and the folder type both fall
     * through to FolderViewHolder and use the same folder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_CATEGORY_TITLE -> CategoryTitleViewHolder.create(parent)
            else -> FolderViewHolder.create(parent, onItemClick)
        }
    }

    /**
     * Positions 0 and 1 are fixed; every position from 2 on is a folder row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_TYPE_PREVIEW
            1 -> ITEM_TYPE_CATEGORY_TITLE
            else -> ITEM_TYPE_FOLDER
        }
    }

    /**
     * Caches the row's views and loads the folder's preview thumbnail with Coil, using rounded
     * corners.
     */
    class FolderViewHolder(
        view: View,
        private val onItemClick: (LibraryFolder) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private var folder: LibraryFolder? = null
        private val titleView: TextView = itemView.findViewById(ViewIds.title)
        private val countView: TextView = itemView.findViewById(ViewIds.count)
        private val thumbnailImageView: ImageView = itemView.findViewById(ViewIds.thumbnailImageView)

        /**
         * 6 dp turned into pixels for this screen, used as the thumbnail corner radius.
         */
        private val thumbnailSize = 6.dpToPx(view.context)

        init {
            itemView.setOnClickListener {
                handleClick()
            }
        }

        private fun handleClick() {
            folder?.let(onItemClick)
        }

        private fun handleFolderClick(libraryFolder: LibraryFolder) {
            onItemClick(libraryFolder)
        }

        fun bindFolder(folder: LibraryFolder) {
            this.titleView.text = folder.folderName
            this.countView.text = folder.count.toString()
            // The preview counts as a video only when its MIME type contains "video", for example
            // "video/mp4". A null preview or MIME type falls to the image branch, which loads a
            // null uri.
            val isVideo = folder.preview?.mimeType?.contains("video") == true
            if (isVideo) {
                thumbnailImageView.load(folder.preview?.uri) {
                    // Video previews need the frame fetcher so that Coil decodes a still frame
                    // from the video uri.
                    fetcher(VideoFrameUriFetcher(thumbnailImageView.context))
                    this.transformations(RoundedCornersTransformation(thumbnailSize.toFloat()))
                }
            } else {
                thumbnailImageView.load(folder.preview?.uri) {
                    this.transformations(RoundedCornersTransformation(thumbnailSize.toFloat()))
                }
            }

            // Rebinding swaps in a listener that captures this folder, so a recycled row reports
            // the folder it shows now.
            itemView.setOnClickListener {
                handleFolderClick(folder)
            }
        }

        companion object {
            fun create(parent: ViewGroup, onItemClick: (LibraryFolder) -> Unit): FolderViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.media_library_folder_item, parent, false)
                return FolderViewHolder(view, onItemClick)
            }
        }
    }

    class CategoryTitleViewHolder(view: View): RecyclerView.ViewHolder(view) {

        companion object {
            fun create(parent: ViewGroup): CategoryTitleViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_folder_category_title, parent, false)
                return CategoryTitleViewHolder(view)
            }
        }
    }

    companion object {
        /**
         * View type values. The preview type and the folder type share one holder class, so they
         * differ only in the position rules above.
         */
        private const val ITEM_TYPE_PREVIEW: Int = 1
        private const val ITEM_TYPE_CATEGORY_TITLE: Int = 2
        private const val ITEM_TYPE_FOLDER: Int = 0
    }
}
