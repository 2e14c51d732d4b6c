/*
 * Fills one row of the blocked-user list from a UserShortInfo, or makes the row the add-user
 * trigger when given null. For a user, a row tap goes to onUserShortClicked and the button goes to
 * onUnblockUser. It also writes the name with an optional verified badge and loads the photo.
 * Views are looked up once and may be missing, so every use goes through a null check.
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
import social.tsu.android.data.local.models.UserShortInfo

class BlockedUserViewHolder(itemView: View, private val callback: UserBlockCallback) :
    RecyclerView.ViewHolder(itemView) {
    private val photoView: CircleImageView? = itemView.findViewById(R.id.user_item_photo)
    private val nameView: TextView? = itemView.findViewById(R.id.user_item_name)
    private val actionButton: Button? = itemView.findViewById(R.id.user_item_action_btn)

    // A null info (or a row without a photo) acts as the "add user" button
    fun bind(info: UserShortInfo?) {
        info?.let { user ->
            itemView.setOnClickListener {
                callback.onUserShortClicked(user)
            }

            try {
                // The full name wins, and the username is only used when fullName is null. An
                // empty full name therefore still shows as empty.
                val userName: String? = user.fullName ?: user.username

                when {
                    userName == null -> {
                        nameView?.text = userName
                    }

                    userName.isEmpty() -> {
                        nameView?.text = userName
                    }

                    else -> {
                        // Example: "Ann" becomes "Ann " with length 4, and the badge span covers
                        // index 3 to 4, drawing over the added space.
                        val nameText = "$userName "
                        val spannedName = SpannableString(nameText)
                        if (DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)) {
                            spannedName.setSpan(
                                nameView?.context?.let {
                                    ImageSpan(it, R.drawable.ic_verified_extra_small)
                                },
                                spannedName.length - 1,
                                spannedName.length,
                                0
                            )
                        }
                        nameView?.text = spannedName
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            actionButton?.setOnClickListener {
                callback.onUnblockUser(user)
            }

            photoView?.load(user.pictureUrl) {
                size(200)
                placeholder(R.drawable.user)
            }
        } ?: itemView.setOnClickListener {
            callback.onAddUser()
        }
    }

}
