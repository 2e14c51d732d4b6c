/*
 * Shows a user row with a support button; a tap disables the button and reports the bound user
 * through callback.onUserProfile.
 */
package share.navigation.args

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.userlist.UserBaseViewHolder
import com.google.android.material.button.MaterialButton
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo

/**
 * Support user view holder class
 */
class SupportUserViewHolder(itemView: View, private val callback: UserActionListener?) : UserBaseViewHolder(itemView, callback) {

    private val followButton: MaterialButton = itemView.findViewById(R.id.user_item_support_btn)

    init {
        followButton.setOnClickListener { v -> onSupportClicked(v) }
    }

    override fun bind(user: UserBaseInfo) {
        super.bind(user)
        // Re-enabled on every bind because a recycled row may still be disabled from an earlier
        // tap.
        followButton.isEnabled = true
    }

    private fun onSupportClicked(v: View) {
        followButton.isEnabled = false
        // Nothing is reported when no user is bound or callback is null; the button then stays
        // disabled until the next bind.
        getUser()?.let { callback?.onUserProfile(it) }
    }

    companion object {
        fun create(parent: ViewGroup, callback: UserActionListener): SupportUserViewHolder {
            return SupportUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_support_user, parent, false), callback)
        }
    }
}
