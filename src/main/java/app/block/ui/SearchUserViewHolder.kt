/*
 * Fills one search-result row. A row tap goes to onProfileClicked and the action button goes to
 * onBlockUser. The username is shown with a verified badge for statuses that isTypeOneOrTwo
 * accepts, and Coil loads the photo. Listeners are set again on each bind, so a recycled row acts
 * on its current item.
 */
package app.block.ui

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.DisplayCaseUtils
import coil.load
import de.hdodenhof.circleimageview.CircleImageView
import social.tsu.android.R
import social.tsu.android.network.model.SearchUser

class SearchUserViewHolder(itemView: View, private val callback: UserBlockCallback) :
    RecyclerView.ViewHolder(itemView) {
    private val photoView: CircleImageView? = itemView.findViewById(R.id.user_item_photo)
    private val nameView: TextView? = itemView.findViewById(R.id.user_item_name)
    private val actionButton: Button? = itemView.findViewById(R.id.user_item_action_btn)

    fun bind(item: SearchUser) {
        itemView.setOnClickListener {
            callback.onProfileClicked(item)
        }

        val userName = item.username

        // The trailing space is replaced by the verified badge
        val spanned = SpannableString("$userName ")
        if (DisplayCaseUtils.isTypeOneOrTwo(item.verifiedStatus)) {
            // Example: "bob" gives "bob ", and the span from 3 to 4 shows the badge.
            spanned.setSpan(
                nameView?.context?.let {
                    ImageSpan(it, R.drawable.ic_verified_extra_small)
                },
                spanned.length - 1,
                spanned.length,
                0
            )
        }

        nameView?.text = spanned

        actionButton?.setOnClickListener {
            callback.onBlockUser(item)
        }

        photoView?.also {
            // The image is requested at 200 px, and the user drawable shows until it arrives.
            it.load(item.profilePictureUrl) {
                size(200)
                placeholder(R.drawable.user)
            }
        }
    }

}
