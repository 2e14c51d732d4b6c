/*
 * Row holder that adds a support button to the base user row. A click disables the button and
 * passes the bound user to onUserSelected. Each bind enables the button again, so a recycled row
 * starts out clickable.
 */
package app.support.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.userlist.UserBaseViewHolder
import com.google.android.material.button.MaterialButton
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo

class SupportUserViewHolder(itemView: View, private val callback: SupportCallback?) : UserBaseViewHolder(itemView, callback) {

    companion object {
        fun create(parent: ViewGroup, callback: SupportCallback): SupportUserViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_support_user, parent, false)
            return SupportUserViewHolder(view, callback)
        }
    }


    private val supportButton = itemView.findViewById<MaterialButton>(R.id.user_item_support_btn)

    init {
        supportButton.setOnClickListener { onSupportClicked(it) }
    }

    private fun onSupportClicked(view: View) {
        // Disabling the button first means repeated taps on the same row cannot call
        // onUserSelected again until the row is bound again.
        supportButton.isEnabled = false
        // If there is no user or no callback, nothing is called, but the button still stays
        // disabled.
        this.getUser()?.let { callback?.onUserSelected(it) }
    }

    override fun bind(item: UserBaseInfo) {
        super.bind(item)
        supportButton.isEnabled = true
    }

}
