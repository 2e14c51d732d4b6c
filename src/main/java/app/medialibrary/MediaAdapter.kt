/*
 * Backs a media grid that lets the user select one item or several, depending on multiSelect. A
 * selection is kept twice, as adapter positions that drive row drawing and as LibraryMedia objects
 * that callers read. Holder clicks go to a callback in onCreateViewHolder that checks
 * selectionFilter and then calls toggleSelection. The holder flips its own checkmark only when
 * that callback returns true. Each change to the selection is pushed to selectedMediaLiveData.
 */
package app.medialibrary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import coil.fetch.VideoFrameUriFetcher
import coil.load
import social.tsu.android.R
import social.tsu.android.ui.new_post.library.LibraryMedia
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import app.feed.nav.ViewIds
import java.util.concurrent.TimeUnit

class MediaAdapter(
    private val multiSelect: Boolean,
    var selectionFilter: ((LibraryMedia) -> Boolean)? = null
) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {
    /**
     * Observers receive the adapter's own mutable selection list, not a copy.
     */
    private val selectedMediaMutableLiveData = MutableLiveData<List<LibraryMedia>>()
    val selectedMediaLiveData: LiveData<List<LibraryMedia>> = selectedMediaMutableLiveData

    private var items: List<LibraryMedia> = emptyList()

    private val selectedPositions = ArrayList<Int>()

    private val selectedMediaItems = ArrayList<LibraryMedia>()
    /**
     * A read-only view of the live selection list, which changes as the user selects.
     */
    val selectedMedia: List<LibraryMedia> = selectedMediaItems

    /**
     * Keeps the selected items that are still in the new list, matched by equals. Example:
     * selected [A, C] and new list [C, B] leave the selection as [C] at position [0]. The size
     * dropped from 2 to 1, so observers are notified.
     */
    fun setItems(newList: List<LibraryMedia>) {
        this.items = newList
        val selectedBefore = selectedMediaItems.size
        selectedMediaItems.retainAll(newList)
        selectedPositions.clear()
        // Positions are found again by indexOf, so if an item appears twice only its first index
        // is selected.
        selectedMediaItems.mapTo(selectedPositions) { newList.indexOf(it) }
        if (selectedMediaItems.size != selectedBefore) {
            selectedMediaMutableLiveData.value = selectedMediaItems
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = items[position]
        val isSelected = selectedPositions.contains(position)
        holder.bind(media, isSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder.create(
            parent,
            onItemClick = { position, media ->
                val canSelect = selectionFilter?.invoke(media)
                if (canSelect == true) {
                    false
                } else {
                    toggleSelection(position, media)
                    true
                }
            }
        )
    }

    /**
     * Adds the item to the selection or removes it, keeping the two lists parallel, then notifies
     * observers.
     */
    private fun toggleSelection(position: Int, item: LibraryMedia) {
        // Boxing makes remove(p) remove the value instead of the element at index position.
        val p = Integer.valueOf(position)
        if (!selectedPositions.contains(p)) {
            // Single-select mode: the old pick is dropped and its row redrawn as unselected before
            // the new one is added. So selecting 5 after 2 leaves only [5].
            if (multiSelect.not() && selectedPositions.isNotEmpty()) {
                val previous = selectedPositions.last()
                selectedPositions.clear()
                selectedMediaItems.clear()
                notifyItemChanged(previous)
            }
            selectedPositions.add(position)
            selectedMediaItems.add(item)
        } else {
            selectedPositions.remove(p)
            selectedMediaItems.remove(item)
        }
        selectedMediaMutableLiveData.value = selectedMediaItems
    }

    /**
     * One grid cell. It shows a thumbnail, a duration for videos, and a check icon and overlay
     * while selected.
     */
    class MediaViewHolder(
        view: View,
        private val onChangeSelection: (Int, LibraryMedia) -> Boolean
    ) : RecyclerView.ViewHolder(view) {
        private var selected = false
        private val mediaImageView: AppCompatImageView = itemView.findViewById(ViewIds.mediaImageView)
        private val durationView: AppCompatTextView = itemView.findViewById(ViewIds.duration)
        private val checkIconView: ImageView = itemView.findViewById(ViewIds.check_icon)
        private val overlayView: View = itemView.findViewById(ViewIds.overlay)

        private var media: LibraryMedia? = null

        init {
            mediaImageView.setOnClickListener {
                handleClick()
            }
        }

        private fun handleClick() {
            val currentMedia = media
            // Uses the holder's current adapter position, so a click is matched with the item the
            // adapter holds there now.
            if(currentMedia != null && onChangeSelection(bindingAdapterPosition, currentMedia)) {
                selected = !selected
                updateSelectionUi()
            }
        }

        private fun updateSelectionUi() {
            if (selected) {
                checkIconView.show()
                overlayView.show()
            } else {
                checkIconView.hide()
                overlayView.hide()
            }
        }

        /**
         * Called on each bind, so the selection state and visibility come from the adapter, not
         * from earlier clicks on a reused holder.
         */
        fun bind(media: LibraryMedia, selected: Boolean) {
            this.selected = selected
            this.media = media
            if (media.isVideo()) {
                mediaImageView.load(media.uri) {
                    crossfade(false)
                    // Asks Coil for a fixed 124 by 220 pixel decode, and turns off crossfade so
                    // that fast scrolling does not animate.
                    size(124, 220)
                    fetcher(VideoFrameUriFetcher(mediaImageView.context))
                }
                durationView.show()
                // The duration is truncated to whole seconds: 4500 ms is shown as "4s".
                val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(media.duration)
                durationView.text = "${durationSeconds}s"
            } else {
                mediaImageView.load(media.uri) {
                    crossfade(false)
                    size(124, 220)
                }
                durationView.hide()
            }
            updateSelectionUi()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onItemClick: (Int, LibraryMedia) -> Boolean
            ): MediaViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.media_library_grid_item, parent, false)
                return MediaViewHolder(view, onItemClick)
            }
        }
    }
}
