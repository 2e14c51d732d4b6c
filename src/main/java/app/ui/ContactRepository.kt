/*
 * Reads the device's contacts through the content resolver and turns rows of the contacts Data
 * table into app models. getPhoneContacts queries phone rows only, sorts them, drops blank rows
 * and keeps one entry per contact, returning either the list or a readable error message in a
 * Result. getContacts queries email and phone rows using the class-level projection and selection,
 * and emits one ContactItem per row. The companion's loadContactPhoto fetches a contact's photo
 * bytes by contact id without needing an instance. Each method opens and closes its own cursor, so
 * the resolver is the only shared state.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts
import app.logging.AppLog
import app.model.Contact
import app.resource.Result
import social.tsu.android.R

class ContactRepository(private val application: Application) {

    private val contentResolver: ContentResolver = application.contentResolver

    /**
     * Column order matters: getContacts reads these by position (0 row id, 1 name, 2 contact id, 4
     * email, 5 normalized number) and looks up only the mime type by name.
     */
    @SuppressLint("InlinedApi")
    private val projection = arrayOf(
        Contacts._ID,
        Contacts.DISPLAY_NAME,
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.Data.DATA1,
        ContactsContract.CommonDataKinds.Email.DATA,
        ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
        Contacts.Data.MIMETYPE
    )

    /**
     * Restricts Data rows to the email and phone item types, written as a SQL IN list of two
     * quoted literals.
     */
    private val selection =
        ContactsContract.Data.MIMETYPE + " IN " + "('${ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}', " + "'${ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}')"


    /**
     * Only the query sits inside the try. A SecurityException, thrown when contact read permission
     * is missing, maps to the permission message, and any other failure maps to the generic one. A
     * null cursor yields Success with an empty list.
     */
    fun getPhoneContacts(): Result<List<Contact>> {

        var cursor: Cursor? = null
        try {
            // Shadows the class-level projection and selection, so this query also returns photo
            // URIs and is limited to phone rows.
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
            )

            val selection =
                ContactsContract.Data.MIMETYPE + " IN " + "(" + "'${ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}'" + ")"

            // Names starting with an ASCII letter sort as they are, and others get a '~' prefix,
            // which sorts after letters under NOCASE. For example, "bob", "123" and "Ann" come
            // back as Ann, bob, 123.
            val orderBy = "CASE WHEN ${ContactsContract.Contacts.DISPLAY_NAME} " +
                    "GLOB '[A-Za-z]*' THEN ${ContactsContract.Contacts.DISPLAY_NAME} " +
                    "ELSE '~' || ${ContactsContract.Contacts.DISPLAY_NAME} END " +
                    "COLLATE NOCASE"

            cursor = contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                selection,
                null,
                orderBy
            )
        } catch (e:SecurityException) {
            return Result.Failure(application.getString(R.string.permission_not_granted))
        } catch (t: Throwable) {
            return Result.Failure(application.getString(R.string.generic_error_message))
        }

        val contacts = arrayListOf<Contact>()

        // use closes the cursor even if a column lookup throws. Such exceptions fall outside the
        // try, so they reach the caller instead of becoming a Failure.
        cursor?.use {
            if (cursor.moveToFirst()) {
                do {
                    val thumbnail =
                        cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Phone.PHOTO_URI))
                            ?: ""
                    val name =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                            ?: ""
                    val number =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
                            ?: ""
                    val id =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                            ?: ""

                    // Rows with an empty name or number are skipped. Because rows arrive in sort
                    // order, the first number seen for a contact wins and later rows with the same
                    // contact id are dropped. none scans the whole list each time, so the cost
                    // grows with the square of the row count.
                    if (name.isNotEmpty() && number.isNotEmpty()) {
                        if (contacts.none { it.id == id }) {
                            contacts.add(
                                Contact(
                                    id,
                                    thumbnail,
                                    name,
                                    number,
                                    isSelected = false
                                )
                            )
                        }
                    }
                } while (cursor.moveToNext())
            }
        }
        cursor?.close()
        return Result.Success(contacts)
    }

    /**
     * Unlike getPhoneContacts, nothing is caught here and rows are not merged: a contact with two
     * numbers and one email yields three items sharing one contactId. A null or empty cursor
     * returns an empty list.
     */
    fun getContacts(includeEmpty: Boolean = false): List<ContactItem> {
        val contactList = mutableListOf<ContactItem>()

        val cursor =
            contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, null, Contacts.DISPLAY_NAME)

        if (cursor == null) {
            AppLog.debug("ContactRepository", "Nothing")
        } else if (cursor.count == 0) {
            AppLog.debug("ContactRepository", "Zero")
            cursor.close()
        } else {
            AppLog.debug("ContactRepository", "got data ${cursor.count}")
            // A fresh cursor starts before the first row, so moveToNext alone visits every row.
            while (cursor.moveToNext()) {
                val mimeType =
                    cursor.getString(cursor.getColumnIndex(Contacts.Data.MIMETYPE))
                // Row id of the data entry, used as the id of each contact method
                val id = cursor.getInt(0)
                val name = if (cursor.isNull(1)) "" else cursor.getString(1) ?: ""
                val contactId = cursor.getInt(2)
                val thumbnail =
                    if (!cursor.isNull(3)) cursor.getString(3) else "null"

                val email = if (cursor.isNull(4)) null else cursor.getString(4)
                val phone = if (cursor.isNull(5)) null else cursor.getString(5)
                var contact: ContactItem

                // Email.DATA is the same data1 column that holds the number on phone rows, so the
                // mime type check keeps phone rows from also becoming email items.
                if (email != null && mimeType == CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                    contact = ContactItem(
                        contactId = contactId,
                        displayName = name,
                        contactMethods = listOf(ContactMethod.Email(id, email))
                    )

                    AppLog.debug("ContactRepository", "The contact = $contact")
                    contactList.add(contact)
                }

                if (phone != null && mimeType == CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                    contact = ContactItem(
                        contactId = contactId,
                        displayName = name,
                        contactMethods = listOf(ContactMethod.Phone(id, phone))
                    )

                    contactList.add(contact)
                    AppLog.debug("ContactRepository", "The contact = $contact")
                }

                // Only rows whose email and number columns are both null become an Empty item, and
                // those are kept only when includeEmpty is true.
                if (email == null && phone == null) {
                    contact = ContactItem(
                        contactId = contactId,
                        displayName = name,
                        contactMethods = listOf(ContactMethod.Empty)
                    )

                    AppLog.debug("ContactRepository", "The contact = $contact")
                    if (includeEmpty) {
                        contactList.add(contact)
                    }
                }
            }

            cursor.close()
        }

        return contactList
    }

    /**
     * Each item built by getContacts carries exactly one method.
     */
    data class ContactItem(
        val contactId: Int,
        val displayName: String,
        val contactMethods: List<ContactMethod>
    )

    /**
     * Email and Phone carry the data row id, not the contact id. Empty marks a row with neither
     * value.
     */
    sealed class ContactMethod {
        data class Email(val id: Int, val emailAddress: String) : ContactMethod()
        data class Phone(val id: Int, val number: String) : ContactMethod()
        object Empty : ContactMethod()
    }

    companion object {
        /**
         * Queries the photo directory under the contact's URI for its PHOTO blob. It returns null
         * when the query gives no cursor or no row, and closes the cursor on both paths.
         */
        fun loadContactPhoto(
            contentResolver: ContentResolver,
            contactId: Long
        ): ByteArray? {
            val contactUri =
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
            val photoUri = Uri.withAppendedPath(
                contactUri,
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
            )
            val cursor = contentResolver.query(
                photoUri,
                arrayOf<String>(ContactsContract.CommonDataKinds.Photo.PHOTO),
                null, null, null
            ) ?: return null
            if (cursor.moveToFirst()) {
                val photo = cursor.getBlob(0)
                cursor.close()
                return photo
            }
            cursor.close()
            return null
        }
    }
}
