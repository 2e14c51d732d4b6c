/*
 * Shows one display-case product row and forwards taps on it. create inflates the item layout.
 * bind fills the image, name and price from a DisplayCaseItem, shows or hides the add and action
 * buttons from caller flags, and routes clicks to a DisplayCaseItemCallback. deleteMode is read
 * only inside bind, so enterDeleteMode changes the add icon only from the next bind onward.
 */
package app.displaycase2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.ThrottledClickListener
import app.feed.nav.ViewIds
import coil.load
import social.tsu.android.R
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.utils.extensions.setVisible
import java.util.Locale

class DisplayCaseViewHolder(
        itemView: View,
        private val callback: DisplayCaseItemCallback
) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(
                parent: ViewGroup,
                callback: DisplayCaseItemCallback
        ): DisplayCaseViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself; parent only
            // supplies layout params.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.display_case_item, parent, false)
            return DisplayCaseViewHolder(view, callback)
        }

    }

    /**
     * These lookups are nullable and used with safe calls, so a layout lacking one of these ids
     * just skips that field.
     */
    private val productImage: ImageView? = itemView.findViewById(R.id.product_image)
    private val productName: TextView? = itemView.findViewById(R.id.product_name)
    private val productPrice: TextView? = itemView.findViewById(R.id.product_price)
    private var deleteMode = false

    fun bind(
            item: DisplayCaseItem?,
            isUserProfile: Boolean,
            isRecommended: Boolean,
            isAdded: Boolean,
            isMaxItem: Boolean = false
    ) {
        // Button visibility is set before the null check, so it follows the flags even when item
        // is null.
        itemView.findViewById<ImageButton>(ViewIds.product_add_button).setVisible(isUserProfile)
        itemView.findViewById<ImageButton>(ViewIds.product_action_button).setVisible(isRecommended)

        item?.run {
            // With no imageURL the placeholder drawable is loaded directly; with a URL, Coil shows
            // the placeholder while loading and again if loading fails.
            productImage?.run {
                imageURL?.let {
                    load(it) {
                        placeholder(R.drawable.display_case_placeholder)
                        error(R.drawable.display_case_placeholder)
                    }
                } ?: load(R.drawable.display_case_placeholder)
            }
            productName?.text = name
            // Price text is set only for a non-null, non-zero amount; otherwise the view is
            // cleared.
            productPrice?.also {
                it.text = priceAmount?.takeIf { amount -> amount != 0F }?.let { amount -> formatPrice(amount) } ?: ""
            }

            // Listeners are reassigned on every bind, so a recycled holder reports the item it
            // currently shows.
            itemView.setOnClickListener { callback.onItemSelected(item) }
            itemView.findViewById<ImageButton>(ViewIds.product_add_button).setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    callback.onAddClicked(item)
                }
            })
            itemView.findViewById<ImageButton>(ViewIds.product_action_button).setOnClickListener { callback.onProductActionClicked(item) }
            val addButton = itemView.findViewById<ImageButton>(ViewIds.product_add_button)
            updateAddButtonIcon(addButton, isAdded, isMaxItem)
        }
    }

    fun enterDeleteMode() {
        deleteMode = true
    }

    private fun formatPrice(price: Float): String {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale; 12.5F
        // gives "US $12.50" and 3.456F gives "US $3.46".
        return String.format(Locale.ENGLISH, "US $%.2f", price)
    }

    private fun updateAddButtonIcon(addButton: ImageButton, isAdded: Boolean, isMaxItem: Boolean) {
        addButton.setImageResource(
                when {
                    deleteMode -> R.drawable.ic_product_delete
                    isAdded -> R.drawable.ic_product_done_icon
                    isMaxItem && !isAdded -> R.drawable.ic_product_add_icon_disabled
                    else -> R.drawable.ic_product_add_icon
                }
        )
    }

    /**
     * Each method receives the non-null item bound to the row that was tapped.
     */
    interface DisplayCaseItemCallback {
        fun onItemSelected(item: DisplayCaseItem)
        fun onProductActionClicked(item: DisplayCaseItem)
        fun onAddClicked(item: DisplayCaseItem)
    }

}
