package app.contacts.model

/**
 * The title above the users of the app found among the contacts.
 */
data class ContactFooter(val title: String) : ContactListItem {
    override fun getType(): ContactType = ContactType.FOOTER
}
