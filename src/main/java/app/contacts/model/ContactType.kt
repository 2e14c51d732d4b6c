package app.contacts.model

/**
 * The kinds of rows in the contact lists.
 */
enum class ContactType {
    HEADER,
    CONTENT,
    FOOTER,
    IN_APP_CONTACT_DETAILS
}
