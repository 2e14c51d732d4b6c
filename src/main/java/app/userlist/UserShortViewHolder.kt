/*
 * Abstract row holder for UserShortInfo that renders the name with an optional verified badge and
 * the profile photo, and forwards taps to an optional listener. The user saved by bind is the one
 * sent on click and the one returned by getUser, and it stays null until the first bind.
 */
package app.userlist

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.DisplayCaseUtils
import coil.load
import de.hdodenhof.circleimageview.CircleImageView
import social.tsu.android.R
import social.tsu.android.data.local.models.UserShortInfo

abstract class UserShortViewHolder(itemView: View, private val listener: UserShortClickListener?) :
    RecyclerView.ViewHolder(itemView) {

    private val photo: CircleImageView = itemView.findViewById(R.id.user_item_photo)
    private val name: TextView = itemView.findViewById(R.id.user_item_name)

    init {
        itemView.setOnClickListener(::handleClick)
    }

    private var user: UserShortInfo? = null

    private fun handleClick(view: View) {
        user?.let { listener?.onUserShortClicked(it) }
    }

    open fun bind(user: UserShortInfo) {
        this.user = user


        // The space gives the badge span a character to replace; for fullName "Ab" the span covers
        // index 2 to 3 of the 3-char text.
        val name = "${user.fullName} "
        val builder = SpannableString(name)

        if (DisplayCaseUtils.instance.isTypeOneOrTwo(user.verifiedStatus)) {
            builder.setSpan(
                ImageSpan(
                    this.name.context,
                    R.drawable.ic_verified_extra_small
                ),
                builder.length - 1,
                builder.length,
                0
            )
        }


        this.name.text = builder

        // With a null URL the user drawable is shown; the photo is loaded at 200 pixels.
        photo.load(user.profilePictureUrl) {
            fallback(R.drawable.user)
            size(200)
        }
    }

    protected fun getUser(): UserShortInfo? = user
}
