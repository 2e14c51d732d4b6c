package app.share.contacts

import social.tsu.android.data.local.models.UserBaseInfo

/**
 * A single-method interface, so callers can pass a lambda.
 */
fun interface ContactSelectionListener {
    /**
     * Called when the specified [user] is clicked in the adapter.
     *
     * [position] represents the position of the user in the adapter
     * that will be the target of change notification calls.
     */
    fun onSelectedClicked(user: UserBaseInfo, position: Int)
}
