package app.contacts.model

import app.model.Contact

/**
 * The section a row of the contact lists belongs to, as the fast scroller shows it: a header's
 * letter, a phone contact's first letter ("#" when it is no Latin letter, as the list groups
 * them), none for the other rows.
 */
val ContactListItem.sectionTitle: String
    get() = when (this) {
        is ContactHeader -> title.uppercase()
        is Contact -> name.trim().take(1).let { if (it.isEmpty() || Regex("[a-zA-Z]").matches(it)) it.uppercase() else "#" }
        else -> ""
    }

/** The contacts screen's name for [sectionTitle]. */
val ContactListItem.title: String
    get() = sectionTitle
