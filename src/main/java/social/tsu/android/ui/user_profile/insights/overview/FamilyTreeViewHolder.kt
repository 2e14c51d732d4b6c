/*
 * Binds one family-tree entry: a profile photo loaded through Coil and two text lines whose
 * content depends on whether the row is the owner or a child. Join dates arrive as zoned date-time
 * strings. formatDate and getDayOfMonthSuffix turn them into long dates with an ordinal suffix.
 * Clicks go to FamilyTreeClickListener: the whole row reports the user id, and on the owner row
 * the bottom line also reports who invited them. Views are looked up once in the constructor and
 * reused each time the holder is recycled.
 */
package social.tsu.android.ui.user_profile.insights.overview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeParseException
import social.tsu.android.R
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.utils.extensions.formatDateTime
import social.tsu.android.utils.extensions.getHolderContext
import social.tsu.android.utils.extensions.setVisible

class FamilyTreeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val itemTopLabel: TextView = view.findViewById(R.id.item_top_label)
    private val itemBottomLabel: TextView = view.findViewById(R.id.item_bottom_label)
    private val itemImage: ImageView = view.findViewById(R.id.item_image_view)
    private val itemTopLine: TextView = view.findViewById(R.id.item_top_line)
    private val itemBottomLine: TextView = view.findViewById(R.id.item_bottom_line)

    private fun formatDate(stringDate: String?): String? {
        try {
            // A null or empty string, and any text ZonedDateTime.parse rejects, yields null
            // instead of an exception. For example, "2020-03-02T10:00:00Z" gives day 2, suffix
            // "nd" and the pattern "MMMM d'nd', yyyy".
            if (stringDate.isNullOrEmpty()) return null
            val date: LocalDate = ZonedDateTime.parse(stringDate).toLocalDate()
            val suffixDay = getDayOfMonthSuffix(date.dayOfMonth)
            // The suffix is wrapped in single quotes so the pattern treats it as literal text, not
            // as format letters.
            return date.formatDateTime("MMMM d'$suffixDay', yyyy")
        } catch (e: DateTimeParseException) {
            return null
        }
    }

    /**
     * Helper method that calculates the suffix on day of month. Some examples:
     *
     *
     * <br></br>`getDayOfMonthSuffix(272)=="nd"`
     *
     *
     * <br></br>`getDayOfMonthSuffix(218)=="th"`
     *
     * @param n the day of the month.
     * @return the suffix for the day of the month. Either "st", "nd", "rd" or "th".
     */
    private fun getDayOfMonthSuffix(n: Int): String? {
        // 11 to 13 are tested first because they end in 1, 2 and 3 but take "th". For example, 12
        // gives "th", 22 gives "nd", 23 gives "rd" and 31 gives "st".
        return when {
            n in 11..13 -> {
                "th"
            }
            n % 10 == 1 -> {
                "st"
            }
            n % 10 == 2 -> {
                "nd"
            }
            n % 10 == 3 -> {
                "rd"
            }
            else -> {
                "th"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(info: UserShortInfo?, clickListener: FamilyTreeClickListener, isOwner: Boolean = false) {
        // Both labels are set on every bind, since a recycled holder may have shown the other kind
        // of row before.
        itemTopLabel.setVisible(isOwner)
        itemBottomLabel.setVisible(isOwner)

        val itemPhoto = info?.profilePictureUrl
        val imageLoader = Coil.imageLoader(itemImage.context)
        val request = ImageRequest.Builder(itemImage.context)
                .data(itemPhoto)
                .target(itemImage)
        // The user drawable shows in itemImage until the request for the profile picture URL
        // completes.
        request.placeholder(R.drawable.user)
        imageLoader.enqueue(request.build())

        if (isOwner) {
            val context = getHolderContext()
            // The owner's top line puts the formatted join date into a string resource.
            itemTopLine.text = context.getString(R.string.family_tree_item_owner_top_line, formatDate(info?.joinedAt)
                    ?: "TODO API")
            itemBottomLine.text = itemBottomLine.context
                .getString(R.string.family_tree_item_owner_bottom_line, info?.invitedBy)
            // The invited-by value passed here is the same one shown in the bottom line text.
            itemBottomLine.setOnClickListener { clickListener.onInvitedByClicked(info?.invitedBy) }
        } else if (!isOwner) {
            // Child rows show the username with an "@" prefix and put the formatted join date into
            // the bottom-line resource.
            itemTopLine.text = "@${info?.username}"
            itemBottomLine.text = getHolderContext().getString(R.string.family_tree_item_child_bottom_line,
                    formatDate(info?.joinedAt))
        }

        // Reports the bound user's id, or null when the item was a null placeholder.
        itemView.setOnClickListener { clickListener.onItemClicked(info?.id) }
    }

    companion object {
        fun create(parent: ViewGroup): FamilyTreeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_family_tree, parent, false)
            return FamilyTreeViewHolder(view)
        }
    }

    /**
     * onInvitedByClicked receives the owner's invitedBy value and onItemClicked the row's user id.
     * Each is null when the bound info was null.
     */
    interface FamilyTreeClickListener {
        fun onInvitedByClicked(username: String?)
        fun onItemClicked(userId: Int?)
    }
}
