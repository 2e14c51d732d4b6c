/*
 * Binds one user row: a name with an optional verified badge, plus an avatar. Tapping the row or
 * its add button reports the same user to the callback.
 */
package app.ui.profile

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.DisplayCaseUtils
import app.feed.nav.ViewIds
import app.obletro.TopFriendAddCallback
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import de.hdodenhof.circleimageview.CircleImageView
import social.tsu.android.R
import social.tsu.android.network.model.SearchUser

class TopFriendViewHolder(itemView : View, private val callback : TopFriendAddCallback) : RecyclerView.ViewHolder(itemView) {

    private val avatarView = itemView.findViewById<CircleImageView>(ViewIds.avatar)
    private val nameView = itemView.findViewById<TextView>(ViewIds.name)
    private val addButton = itemView.findViewById<MaterialButton>(ViewIds.add)
    fun bind(item : SearchUser) {
        // Listeners are set again on every bind, so a recycled view reports the user it was bound
        // to last.
        itemView.setOnClickListener {
            callback.onUserAdded(item)
        }

        addButton.setOnClickListener {
            callback.onUserAdded(item)
        }

        val strName = SpannableString(item.fullName)
        // The ImageSpan covers only the last character, so the badge is drawn in its place. For
        // example, "Ann" shows as "An" followed by the icon. Because of this, a verified user's
        // fullName must not be empty.
        if(DisplayCaseUtils.instance.isTypeOneOrTwo(item.verifiedStatus)){
            strName.setSpan(
                ImageSpan(itemView.context, R.drawable.ic_verified_extra_small),
                strName.length - 1, strName.length,
                0
            )
        }
        nameView.text = strName
        // If the load fails, Glide shows the placeholder drawable.
        Glide.with(itemView).load(item.profilePictureUrl).error(R.drawable.ic_top_friend_placeholder).into(avatarView)
    }
}
