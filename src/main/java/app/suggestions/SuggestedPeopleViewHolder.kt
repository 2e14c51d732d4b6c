/*
 * Binds one suggested person into a list row: loads the profile picture with Glide, fills full
 * name and username, and toggles the verified badge. It styles the action button as "following" or
 * "follow" from isFollowing. Clicks route to the SuggestedItemListener. The action button reports
 * the whole person object to onPersonDismissed, and the avatar, name and username report the
 * person's id. Nothing is kept between binds except what the views themselves hold.
 */
package app.suggestions

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.gavinliu.android.lib.shapedimageview.ShapedImageView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import app.feed.nav.ViewIds
import social.tsu.android.R
import social.tsu.android.network.model.SuggestedPeopleData
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import app.suggested.SuggestedItemListener

class SuggestedPeopleViewHolder(private val rootView: View, private val listener: SuggestedItemListener) : RecyclerView.ViewHolder(rootView) {
    fun bind(suggestedPeople: SuggestedPeopleData) {
        rootView.apply {
            Glide.with(context)
                .load(suggestedPeople.profilePictureURL)
                .error(R.drawable.user)
                .into(findViewById<ShapedImageView>(ViewIds.avatar))
            findViewById<TextView>(ViewIds.name).apply {
                this.text = suggestedPeople.fullName
            }
            findViewById<TextView>(ViewIds.subtitle).apply {
                // A null username is written as an empty string, so the view's previous text is
                // always replaced.
                this.text = suggestedPeople.userName ?: ""
            }
            findViewById<ShapedImageView>(ViewIds.avatar).setShapeMode(2)
            // The badge shows only when verifiedStatus equals 1; a null status or any other value
            // hides it.
            if (suggestedPeople.verifiedStatus?.equals(1) != true) {
                findViewById<ImageView>(ViewIds.verifiedBadge).hide()
            } else {
                findViewById<ImageView>(ViewIds.verifiedBadge).show()
            }
            // A null isFollowing is treated like false and gets the follow styling.
            if (suggestedPeople.isFollowing == true) {
                findViewById<MaterialButton>(ViewIds.actionButton).apply {
                    this.setBackgroundTintList(
                        android.content.res.ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.button_background_simple
                            )
                        )
                    )
                    this.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_check_active))
                    this.setIconTint(
                        android.content.res.ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.tsu_green
                            )
                        )
                    )
                    this.setTextColor(ContextCompat.getColor(context, R.color.tsu_green))
                    // The text size is set only in this branch; the follow branch leaves it as it
                    // is.
                    this.textSize = 14.0f
                    this.setText(R.string.btn_following_txt)
                }
            } else {
                findViewById<MaterialButton>(ViewIds.actionButton).apply {
                    this.setBackgroundTintList(
                        android.content.res.ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.tsu_green
                            )
                        )
                    )
                    this.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_add))
                    this.setIconTint(android.content.res.ColorStateList.valueOf(Color.BLACK))
                    this.setTextColor(Color.BLACK)
                    this.setText(R.string.btn_follow_txt)
                }
            }
            findViewById<MaterialButton>(ViewIds.actionButton).apply {
                // Both button states make the same call with the whole SuggestedPeopleData,
                // whatever the follow state.
                this.setOnClickListener {
                    listener.onPersonDismissed(suggestedPeople)

                }
            }
            // The avatar, name and username all make the same call. A null id makes the click do
            // nothing; otherwise the id is converted with toInt() before it is passed on.
            findViewById<ShapedImageView>(ViewIds.avatar).apply {
                this.setOnClickListener {
                    suggestedPeople.id?.let { id -> listener.onSeeAllCommunitiesClicked(id.toInt()) }
                }
            }
            findViewById<TextView>(ViewIds.name).apply {
                this.setOnClickListener {
                    suggestedPeople.id?.let { id -> listener.onSeeAllCommunitiesClicked(id.toInt()) }
                }
            }
            findViewById<TextView>(ViewIds.subtitle).apply {
                this.setOnClickListener {
                    suggestedPeople.id?.let { id -> listener.onSeeAllCommunitiesClicked(id.toInt()) }

                }
            }


        }
    }

}
