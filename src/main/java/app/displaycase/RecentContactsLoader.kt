/*
 * Declares pinning and search over locally stored recent contacts, with results returned through
 * callbacks.
 */
package app.displaycase

import social.tsu.android.data.local.entity.RecentContact

abstract class RecentContactsLoader : BaseService() {
    abstract fun togglePin(contactId: Int, callback: ResponseCallback<Boolean>)
    /**
     * Level is nullable, so callers may leave it unset.
     */
    abstract fun searchRecentContacts(query: String, limit: Int, level: Int?, callback: ResponseCallback<List<RecentContact>>)
}
