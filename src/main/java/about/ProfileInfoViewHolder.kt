/*
 * Shows one profile detail row with a title, an optional icon, text with clickable links and a
 * private marker. A tap anywhere on the row runs the bound item's onClick.
 */
package about

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemProfileAboutBinding
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show

class ProfileInfoViewHolder(
        private val binding: ItemProfileAboutBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var item: AboutUserItem? = null

    init {
        with(binding) {
            // LinkMovementMethod lets links inside the text be tapped.
            aboutItemText.movementMethod = LinkMovementMethod.getInstance()
        }

        // The listener is set once and reads whichever item was bound last; nothing runs before
        // the first bind or when onClick is null.
        itemView.setOnClickListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        item?.onClick?.invoke()
    }

    fun bind(item: AboutUserItem) {
        this.item = item

        with(binding) {
            aboutItemTitle.text = item.title

            // A resource id of zero or below hides the icon, which also clears an icon left on a
            // recycled row.
            if (item.icon > 0) {
                aboutItemIcon.show()
                aboutItemIcon.setImageResource(item.icon)
            } else {
                aboutItemIcon.hide()
            }
            aboutItemText.text = item.text

            // The lock or private marker appears only when the item is private.
            aboutItemPrivateIcon.setVisible(item.isPrivate)
        }
    }
}
