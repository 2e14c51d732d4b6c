/*
 * Shows a mixed list of headers, contacts, footers and in-app contacts, mapping each element's
 * class to a view type and holder. It also keeps the set of selected contacts. onBindViewHolder
 * hands each contact's membership in that set to ContactViewHolder as its selected flag. Adding or
 * removing a selection redraws every row so the buttons follow.
 */
package app.contacts

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.connect.suggestions.SuggestionViewHolder
import app.model.Contact
import app.contacts.model.ContactFooter
import app.contacts.model.ContactHeader
import app.contacts.model.ContactListItem
import app.contacts.model.InAppContact
import app.suggested.SuggestedItemListener
import social.tsu.android.R

class ContactsAdapter(
    private val onItemClickListener: SuggestedItemListener,
    private val selectable: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These values link getItemViewType to onCreateViewHolder, so the two methods must keep using
     * the same constants.
     */
    private val viewTypeHeader = 0
    private val viewTypeContact = 1
    private val viewTypeFooter = 2
    private val viewTypeInAppContact = 3
    private val items = ArrayList<Any>()
    /**
     * Keeps the last full list passed to replaceContacts; updateItems changes only what is
     * displayed and leaves this list as it was.
     */
    private var allContacts = ArrayList<ContactListItem>()
    /**
     * Membership is tested with contains and remove, so it relies on Contact equality rather than
     * identity.
     */
    val selectedContacts: MutableList<Contact> = ArrayList()

    fun replaceContacts(contacts: List<ContactListItem>) {
        items.clear()
        items.addAll(contacts)

        allContacts.clear()
        allContacts.addAll(contacts)
        notifyDataSetChanged()
    }

    fun addSelectedContact(contact: Contact) {
        // Nothing prevents duplicates: adding the same contact twice stores it twice.
        selectedContacts.add(contact)
        notifyDataSetChanged()
    }

    fun removeSelectedContact(contact: Contact) {
        // Removes only the first equal entry, so a contact added twice still shows as selected
        // after one removal.
        selectedContacts.remove(contact)
        notifyDataSetChanged()
    }

    fun clearSelectedContacts() {
        // Does not notify the adapter, so visible rows keep their selected look until something
        // else causes a rebind.
        selectedContacts.clear()
    }

    fun getSelectedCount(): Int {
        return selectedContacts.size
    }

    /**
     * Joins the selected contacts' phone numbers rather than their names. Phones "+1" and "+2"
     * give "+1,+2" on a device whose manufacturer is samsung, and "+1;+2" on any other device.
     */
    fun getSelectedNames(): String {
        return selectedContacts.joinToString(
            if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) "," else ";",
            transform = Contact::phone)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An element of any unlisted class gets the header view type, and onBindViewHolder then
        // casts it to ContactHeader.
        return when (items[position]) {
            is ContactHeader -> viewTypeHeader
            is Contact -> viewTypeContact
            is ContactFooter -> viewTypeFooter
            is InAppContact -> viewTypeInAppContact
            else -> viewTypeHeader
        }
    }

    fun updateItems(contacts: List<ContactListItem>) {
        items.clear()
        items.addAll(contacts)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ContactHeaderViewHolder) {
            holder.bind(items[position] as ContactHeader)
        } else if (holder is ContactViewHolder) {
            val contact = items[position] as Contact
            // Selection is recomputed on every bind, which is why the selection methods call
            // notifyDataSetChanged.
            val selected = selectedContacts.contains(contact)
            holder.bind(contact, selected)
        } else if (holder is ContactFooterViewHolder) {
            holder.bind(items[position] as ContactFooter)
        } else if (holder is SuggestionViewHolder) {
            holder.bind((items[position] as InAppContact).person)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == viewTypeHeader) {
            return ContactHeaderViewHolder(
                inflater.inflate(
                    R.layout.item_contact_header,
                    parent,
                    false
                )
            )
        } else if (viewType == viewTypeContact) {
            // The adapter's selectable flag becomes the holder's invited flag, which decides which
            // listener callbacks a click sends.
            return ContactViewHolder(
                inflater.inflate(
                    R.layout.item_contact,
                    parent,
                    false
                ), onItemClickListener, selectable
            )
        } else if (viewType == viewTypeFooter) {
            // Footers reuse the header layout, so both holders expect the same TextView root.
            return ContactFooterViewHolder(
                inflater.inflate(
                    R.layout.item_contact_header,
                    parent,
                    false
                )
            )
        } else if (viewType == viewTypeInAppContact) {
            return SuggestionViewHolder(
                inflater.inflate(
                    R.layout.item_in_app_contact,
                    parent,
                    false
                ), onItemClickListener, true, false
            )
        } else {
            return ContactHeaderViewHolder(
                inflater.inflate(
                    R.layout.item_contact_header,
                    parent,
                    false
                )
            )
        }
    }
}
