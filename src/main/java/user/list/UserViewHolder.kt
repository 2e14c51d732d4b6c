/*
 * Row view for a user list that inflates item_user and hides the row's action button. Binding and
 * click handling come from UserBaseViewHolder. The callback may be null.
 */
package user.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.userlist.UserBaseViewHolder
import com.google.android.material.button.MaterialButton
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide

class UserViewHolder(itemView: View, userCallback: UserItemCallback?) : UserBaseViewHolder(itemView, userCallback) {

    private val actionButton: MaterialButton = itemView.findViewById(R.id.user_item_action_btn)

    init {
        // Hidden once at construction, so the row never shows the action button unless a later
        // caller shows it again.
        actionButton.hide()
    }

    companion object {
        fun create(parent: ViewGroup, userCallback: UserItemCallback?): UserViewHolder {
            // Passing false for attach lets the RecyclerView add the view itself while it still
            // gets the parent's layout params.
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_user, parent, false)

            return UserViewHolder(view, userCallback)
        }
    }

}
