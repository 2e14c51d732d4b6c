/*
 * Declares moderation results for pending posts: approve, reject, edit, delete, the loaded list
 * and errors. The deleted item may be null.
 */
package community.admin

import social.tsu.android.network.model.PendingPost

interface PendingPostCallbacks {

    fun onPendingApproved(item: PendingPost)

    fun onPendingRejected(item: PendingPost)

    fun onPendingLoaded(pending: List<PendingPost>)

    fun onPendingError(message: String)

    fun onPendingEdited(item: PendingPost)

    fun onPendingDeleted(item: PendingPost?)
}
