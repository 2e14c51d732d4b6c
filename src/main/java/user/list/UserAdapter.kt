/*
 * Creates UserViewHolder rows that all share one click callback, on top of the base user-list
 * adapter.
 */
package user.list

import android.view.ViewGroup
import app.userlist.BaseUserListAdapter

class UserAdapter(private val userCallback: UserItemCallback) : BaseUserListAdapter<UserViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder.create(parent, userCallback)
    }
}
