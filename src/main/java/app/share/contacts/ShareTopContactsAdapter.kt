/*
 * Lists top contacts followed by one search button, and keeps a single selected contact. Contact
 * clicks come through onSelectedListener, which waits briefly on a main-thread scope, toggles or
 * moves the selection, and notifies the affected positions so bind redraws the selection icon. The
 * selection lives in selectedPosition and selectedLiveData, and callers can observe it through
 * getSelected. The coroutine scope exists only while the adapter is attached to a RecyclerView,
 * and the search holder's click subscription is rebuilt on bind and attach and disposed on detach
 * and recycle.
 */
package app.share.contacts

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.logging.AppLog
import contacts.ContactDiffCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import social.tsu.android.data.local.models.UserBaseInfo

class ShareTopContactsAdapter(private val onSearchClickListener: SearchButtonViewHolder.SearchClickListener) :
    ListAdapter<UserBaseInfo, RecyclerView.ViewHolder>(ContactDiffCallback()) {
    private val selectedLiveData = MutableLiveData<UserBaseInfo?>()
    private var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Null while detached; clicks that arrive then launch nothing and are dropped.
     */
    private var coroutineScope: CoroutineScope? = null
    private var selectionJob: Job? = null

    private val onSelectedListener =
        object : ContactSelectionListener {
            override fun onSelectedClicked(userBaseInfo: UserBaseInfo, position: Int) {
                // Cancelling the pending job means that, of several taps within 100 ms, only the
                // last one changes the selection.
                selectionJob?.cancel()
                selectionJob = coroutineScope?.launch {
                    // Add a short delay before changing the selection.
                    delay(100)
                    val oldSelectionPosition = getSelectedPosition()
                    // Example: with the contact at 2 selected, a tap at 4 gives old 2, selects 4,
                    // and redraws both positions; tapping 4 again clears the selection and redraws
                    // 4.
                    if (userBaseInfo == getSelectedContact()) {
                        clearSelection()
                    } else {
                        select(userBaseInfo, position)
                        notifyItemChanged(position)
                    }
                    if (oldSelectionPosition >= 0) {
                        notifyItemChanged(oldSelectionPosition)
                    }
                    AppLog.debug(
                        TAG,
                        "Unselect $oldSelectionPosition. Select $position"
                    )
                }
            }
        }

    override fun getItemCount(): Int {
        // Add one so we have a search icon at the end
        return super.getItemCount().let { if (it == 0) 0 else it + 1 }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Uses the overridden count, so type 1 (search) is always the last position.
            getItemCount() - 1 -> 1
            else -> 0
        }
    }

    fun clearSelection() {
        val oldSelectionPosition = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        // postValue can be called from any thread, but the null reaches getSelectedContact and
        // observers only on a later main-thread pass, whereas select sets the value at once and
        // needs the main thread.
        selectedLiveData.postValue(null)
        if (oldSelectionPosition >= 0) {
            notifyItemChanged(oldSelectionPosition)
        }
    }

    fun getSelected(): LiveData<UserBaseInfo?> = selectedLiveData

    fun getSelectedContact(): UserBaseInfo? = getSelected().value

    fun getSelectedPosition(): Int = selectedPosition

    fun select(userBaseInfo: UserBaseInfo, position: Int) {
        selectedPosition = position
        selectedLiveData.value = userBaseInfo
    }

    private fun clearHolder(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is SearchButtonViewHolder -> {
                holder.unbind()
            }
            else -> {}
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        coroutineScope = CoroutineScope(Dispatchers.Main)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchButtonViewHolder -> {
                holder.bind()
            }
            is ContactViewHolder -> {
                val user = getItem(position)
                user?.let {
                    // The selected state is recomputed from equality with the selected contact,
                    // not from selectedPosition.
                    holder.bind(it, it == getSelectedContact())
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SearchButtonViewHolder.create(parent, onSearchClickListener)
            else -> ContactViewHolder.create(parent, onSelectedListener)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        coroutineScope?.cancel()
        coroutineScope = null
    }

    /**
     * Detach and recycle both unbind, which disposes the search button subscription.
     * onBindViewHolder and onViewAttachedToWindow subscribe again.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is SearchButtonViewHolder) {
            holder.unbind()
            holder.bind()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        clearHolder(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        clearHolder(holder)
    }

    companion object {
        private val TAG = ShareTopContactsAdapter::class.java.simpleName
    }
}
