package app.model

import app.contacts.model.ContactListItem
import app.contacts.model.ContactType

/**
 * A phone contact as ContactRepository reads it: contact id, photo uri, display name, normalized
 * number, and whether the user picked it.
 */
data class Contact(
    val id: String,
    val thumbnail: String,
    val name: String,
    val number: String,
    var isSelected: Boolean = false
) : ContactListItem {

    /** Whether an invitation went to this contact. */
    var invited: Boolean = false

    val photo: String
        get() = thumbnail

    val phone: String
        get() = number

    val phoneNumber: String
        get() = number

    /** What an invitation is sent to: the number. */
    val contactInfo: String
        get() = number

    override fun getType(): ContactType = ContactType.CONTENT
}
