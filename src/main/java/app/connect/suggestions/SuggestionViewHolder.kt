/*
 * Fills one suggested-person row and picks its buttons from the isFriendMode flag given at
 * construction and the person's friend or follow state. The row's views are all looked up by id
 * from the held view on each bind. In each mode, one branch shows the statusButton as "requested"
 * or "following" and hides the addButton; the other branch shows the addButton as "add friend" or
 * "follow" and hides the statusButton. Click listeners are set again on every bind, so each lambda
 * captures the item currently bound. In friend mode, the taps report onPersonFollowed; otherwise
 * they report onPersonDismissed.
 */
package app.connect.suggestions

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed.nav.ViewIds
import app.suggested.SuggestedItemListener
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import social.tsu.android.R
import social.tsu.android.network.model.SuggestedPeopleData
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

/**
 * showExtraAction only guards extraActionButton in the friend-mode branches and when setting its
 * click listener; the follow-mode branches show or hide that button whatever this flag says.
 */
class SuggestionViewHolder(
    private val view: View,
    private val clickListener: SuggestedItemListener,
    private val isFriendMode: Boolean,
    private val showExtraAction: Boolean = true
) : RecyclerView.ViewHolder(view) {

    /**
     * Binds the item suggestions list
     *
     * @param suggestedPeopleData the suggested people
     */
    fun bind(suggestedPeopleData: SuggestedPeopleData) {
        view.run {
            // Glide loads into the row's profile image and falls back to R.drawable.user when
            // loading fails, so a recycled row gets a new image on every bind.
            Glide.with(itemView.context)
                .load(suggestedPeopleData.profilePictureURL)
                .error(R.drawable.user)
                .into(findViewById<ShapedImageView>(ViewIds.profileImage))
            findViewById<TextView>(ViewIds.fullNameText).text = suggestedPeopleData.fullName
            // A null userName becomes an empty string, so a recycled row does not keep the
            // previous person's username.
            findViewById<TextView>(ViewIds.userNameText).text = suggestedPeopleData.userName ?: ""
            // Only verifiedStatus exactly 1 shows the icon; null or any other value hides it.
            if (suggestedPeopleData.verifiedStatus != 1) {
                findViewById<ImageView>(ViewIds.verifiedIcon).hide()
            } else {
                findViewById<ImageView>(ViewIds.verifiedIcon).show()
            }
            (findViewById<ShapedImageView>(ViewIds.profileImage)).setShapeMode(2)

            if (isFriendMode) {
                // isFriend is compared to true, so a null value takes the "add friend" branch.
                if (suggestedPeopleData.isFriend == true) {
                    findViewById<MaterialButton>(ViewIds.statusButton).apply {
                        show()
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_cancel_requested)
                        iconTint = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.tsu_green
                            )
                        )
                        setText(R.string.requested)
                    }
                    // Every branch sets the visibility of both buttons explicitly, because a
                    // reused holder still carries the previous item's visibility.
                    findViewById<MaterialButton>(ViewIds.addButton).hide()
                    if (showExtraAction) {
                        findViewById<MaterialButton>(ViewIds.extraActionButton).hide()
                    }
                } else {
                    findViewById<MaterialButton>(ViewIds.addButton).apply {
                        backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.tsu_green
                                )
                            )
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_friend)
                        iconTint = ColorStateList.valueOf(Color.BLACK)
                        setTextColor(Color.BLACK)
                        setText(R.string.add_friend)
                    }.show()
                    findViewById<MaterialButton>(ViewIds.statusButton).hide()
                    if (showExtraAction) {
                        findViewById<MaterialButton>(ViewIds.extraActionButton).show()
                    }
                }
            } else {
                // As with isFriend, a null isFollowing counts as not following and shows the
                // follow button.
                if (suggestedPeopleData.isFollowing == true) {
                    findViewById<MaterialButton>(ViewIds.statusButton).apply {
                        show()
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_check_active)
                        iconTint = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.tsu_green
                            )
                        )
                        // The icon size is read from a dimension resource and truncated to whole
                        // pixels by toInt().
                        iconSize = context.resources.getDimension(
                            R.dimen.onboarding_item_joined_btn_icon_size
                        ).toInt()
                        setText(R.string.btn_following_txt)
                    }
                    findViewById<MaterialButton>(ViewIds.addButton).hide()
                    findViewById<MaterialButton>(ViewIds.extraActionButton).hide()
                } else {
                    findViewById<MaterialButton>(ViewIds.addButton).apply {
                        backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.tsu_green
                                )
                            )
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_add)
                        iconTint = ColorStateList.valueOf(Color.BLACK)
                        setTextColor(Color.BLACK)
                        setText(R.string.btn_follow_txt)
                    }.show()
                    findViewById<MaterialButton>(ViewIds.statusButton).hide()
                    findViewById<MaterialButton>(ViewIds.extraActionButton).show()
                }
            }
            // Tapping statusButton re-enables addButton and then fires the same callback that
            // addButton fires for the current mode.
            findViewById<MaterialButton>(ViewIds.statusButton).setOnClickListener {
                findViewById<MaterialButton>(ViewIds.addButton).isEnabled = true
                if (isFriendMode) clickListener.onPersonFollowed(suggestedPeopleData)
                else clickListener.onPersonDismissed(suggestedPeopleData)
            }
            // Enabling addButton on each bind undoes a disable left by an earlier tap on this
            // recycled holder.
            findViewById<MaterialButton>(ViewIds.addButton).isEnabled = true
            findViewById<MaterialButton>(ViewIds.addButton).setOnClickListener {
                // addButton disables itself after one tap; a statusButton tap or the next bind
                // enables it again.
                findViewById<MaterialButton>(ViewIds.addButton).isEnabled = false
                if (isFriendMode) clickListener.onPersonFollowed(suggestedPeopleData)
                else clickListener.onPersonDismissed(suggestedPeopleData)
            }
            // extraActionButton gets its onPersonSelected listener only when showExtraAction is
            // true.
            if (showExtraAction) {
                findViewById<MaterialButton>(ViewIds.extraActionButton).setOnClickListener {
                    clickListener.onPersonSelected(suggestedPeopleData)
                }
            }
        }


    }
}
