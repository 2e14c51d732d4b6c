/*
 * Gives the shared user-list adapter SupportUserViewHolder rows, each wired to the same callback.
 */
package share.navigation.args

import android.view.ViewGroup
import app.userlist.BaseUserListAdapter

class SupportUserAdapter(private val callback: UserActionListener)
    : BaseUserListAdapter<SupportUserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportUserViewHolder {
        return SupportUserViewHolder.create(parent, callback)
    }
}
