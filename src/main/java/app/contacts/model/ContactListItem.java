package app.contacts.model;

/**
 * A row of the contact lists: a section title (header or footer), a phone contact, or a user of
 * the app found among the contacts. Its type picks the row's view.
 */
public interface ContactListItem {
    ContactType getType();
}
