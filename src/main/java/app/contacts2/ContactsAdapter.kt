/*
 * Shows a paged list of contacts, creating every row with ContactViewHolder and the same
 * ContactActions and mode for each. The diff callback compares contacts by id to match rows and by
 * equality to decide whether a row must be rebound.
 */
package app.contacts2

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.common.ui.BaseViewHolder
import app.resource.Result
import social.tsu.android.data.local.models.TsuContact
import social.tsu.android.ui.messaging.tsu_contacts.TsuContactsFragment

class ContactsAdapter(
    private val actions: ContactActions,
    private val mode: TsuContactsFragment.ContactsMode?
) : PagedListAdapter<TsuContact, BaseViewHolder>(contactDiffCallback) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The non-null assertion requires the item at this position to be loaded when it is bound.
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ContactViewHolder.create(parent, actions, mode)
    }

    fun onLoadStateChanged(newLoadState: Result<Boolean>) {
    }

    companion object {

        private val contactDiffCallback = object : DiffUtil.ItemCallback<TsuContact>() {

            override fun areItemsTheSame(oldItem: TsuContact, newItem: TsuContact) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: TsuContact, newItem: TsuContact) =
                oldItem == newItem
        }
    }

    /**
     * Callbacks and state queries are supplied by the host; the holder asks isInvited and isMember
     * on each bind and again when the toggle is tapped.
     */
    interface ContactActions {
        fun onProfileClicked(contact: TsuContact)
        fun onContactClicked(contact: TsuContact)
        fun onInviteRequested(contact: TsuContact)
        fun isInvited(contact: TsuContact): Boolean
        fun isMember(contact: TsuContact): Boolean
    }

}
