/*
 * Pages contact rows into a list where at most one user is selected. The selection is exposed as
 * LiveData and kept together with its adapter position. Row taps go through selectionListener,
 * which toggles the tapped user and notifies the old and new positions so their check states are
 * rebound.
 */
package contacts

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import app.logging.AppLog
import app.share.contacts.ContactSelectionListener
import social.tsu.android.data.local.models.UserBaseInfo

class ContactsAdapter : PagedListAdapter<UserBaseInfo, ContactViewHolder>(ContactDiffCallback()) {
    private val selection = MutableLiveData<UserBaseInfo>()
    val selectionLiveData: LiveData<UserBaseInfo>
        get() = selection

    val selectedUser: UserBaseInfo?
        get() = selectionLiveData.value

    /**
     * -1 means nothing is selected.
     */
    var selectedPosition = -1
        private set

    private val selectionListener = object : ContactSelectionListener {
        override fun onSelectedClicked(userBaseInfo: UserBaseInfo, position: Int) {
            val previousSelection = selectedPosition

            // Tapping the selected user again clears the selection. Example: if row 3 is selected
            // and row 5 is tapped, select stores position 5, and then rows 5 and 3 are both
            // rebound.
            if (userBaseInfo == selectedUser) {
                clearSelection()
            } else {
                select(userBaseInfo, position)
                notifyItemChanged(position)
            }

            // Unselect previously selected position
            if (previousSelection >= 0) {
                notifyItemChanged(previousSelection)
            }
            AppLog.log(tag, "Unselect $previousSelection. Select $position")
        }
    }

    fun clearSelection() {
        val previousSelection = selectedPosition
        selectedPosition = -1
        // setValue updates the value at once, so the rebind that follows already sees null as the
        // selected user.
        selection.setValue(null)
        if (previousSelection >= 0) {
            notifyItemChanged(previousSelection)
        }
    }


    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = getItem(position)
        // Null defaults will be placeholder
        if (item != null) {
            // A row is checked by comparing its item with the selected user, not by position, so
            // the check mark follows the user if rows move.
            holder.bind(item, item == selectedUser)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder.create(parent, selectionListener)
    }

    fun select(userBaseInfo: UserBaseInfo, position: Int) {
        selectedPosition = position
        selection.setValue(userBaseInfo)
    }

    companion object {
        val tag = ContactsAdapter::class.java.simpleName
    }
}
