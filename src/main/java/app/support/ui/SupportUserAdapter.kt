/*
 * Builds SupportUserViewHolder rows for the shared user-list adapter and gives every row the same
 * SupportCallback.
 */
package app.support.ui

import android.view.ViewGroup
import app.userlist.BaseUserListAdapter

class SupportUserAdapter(private val callback: SupportCallback) : BaseUserListAdapter<SupportUserViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SupportUserViewHolder.create(parent, callback)

}
