package app.contacts.model

/**
 * The title above a group of phone contacts (their first letter).
 */
data class ContactHeader(val title: String) : ContactListItem {
    override fun getType(): ContactType = ContactType.HEADER
}
