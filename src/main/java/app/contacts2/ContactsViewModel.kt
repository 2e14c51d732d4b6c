/*
 * Keeps a set of integer ids for as long as this ViewModel exists.
 */
package app.contacts2

import androidx.lifecycle.ViewModel

class ContactsViewModel : ViewModel() {

    val selectedIds = HashSet<Int>()

}
