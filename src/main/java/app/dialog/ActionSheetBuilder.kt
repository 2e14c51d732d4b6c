/*
 * Collects rows, then show() builds a bottom-sheet dialog listing them in insertion order. Each
 * row's rounded corners depend on its position, and dividers sit between rows. The add methods
 * append to items and return the builder for chaining. show() reads the list once, so every item
 * must be added before it is called. Tapping a row runs that item's callback with the dialog and
 * then dismisses it; the separate cancel view only dismisses.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import social.tsu.android.R

class ActionSheetBuilder(private val activity: Activity) {

    /**
     * Rows in insertion order; duplicates are kept and each becomes its own row.
     */
    private val items = mutableListOf<Item>()

    fun addItem(item: Item): ActionSheetBuilder {
        items += item
        return this
    }

    fun addItemFromRes(
        @StringRes titleRes: Int,
        isNegative: Boolean = false,
        isEnabled: Boolean = true,
        onClick: (Dialog) -> Unit = {}
    ): ActionSheetBuilder {
        // The title is resolved right away from the activity's resources, so only the string is
        // stored in the item.
        val title = activity.getString(titleRes)
        items += Item(title, isNegative, isEnabled, onClick)
        return this
    }

    fun addTitledItem(
        title: String,
        isNegative: Boolean = false,
        isEnabled: Boolean = true,
        onClick: (Dialog) -> Unit = {}
    ): ActionSheetBuilder {
        items += Item(title, isNegative, isEnabled, onClick)
        return this
    }

    fun show(): BottomSheetDialog {
        val layoutInflater = activity.layoutInflater
        val root = layoutInflater.inflate(R.layout.dialog_bottom_general, null)

        val dialog = BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme)

        dialog.setContentView(root)
        dialog.show()

        // The sheet opens fully expanded, and a peek height of 0 means dragging it to the
        // collapsed state leaves none of it visible.
        dialog.findViewById<View>(com.karumi.dexter.R.id.design_bottom_sheet)?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setPeekHeight(0)
        }

        val container = root.findViewById<LinearLayout>(R.id.dialog_items_container)

        // A lone item gets a background rounded on every corner and no divider. Otherwise the
        // first row gets top corners, middle rows a plain background, and the last row bottom
        // corners, with a divider after every row except the last. For three items that gives row,
        // divider, row, divider, row. With no items the loop adds nothing, and only the cancel
        // view shows.
        if (items.size == 1) {
            val item = items[0]
            val itemView = createItemView(item, dialog)
            itemView.setBackgroundResource(R.drawable.profile_actions_item_bg_rounded)
            container.addView(itemView)
            // Disabled rows keep their listener, but a disabled view does not deliver clicks, so
            // their callback never runs.
            itemView.isEnabled = item.isEnabled
        } else {
            items.forEachIndexed { i, item ->
                val itemView = createItemView(item, dialog)

                container.addView(itemView)
                itemView.isEnabled = item.isEnabled

                if (i == 0) {
                    itemView.setBackgroundResource(R.drawable.profile_actions_top_rounded_corner)
                    container.addView(createDivider())
                } else if (i == items.lastIndex) {
                    itemView.setBackgroundResource(R.drawable.profile_actions_bottom_rounded_corner)
                } else {
                    itemView.setBackgroundResource(R.drawable.profile_actions_item_bg)
                    container.addView(createDivider())
                }
            }
        }

        val cancelButton = root.findViewById<View>(R.id.dialog_cancel_button)
        cancelButton.setOnClickListener {
            dismissOnClick(dialog, it)
        }

        return dialog
    }

    private fun dismissOnClick(dialog: BottomSheetDialog, _target: View?) {
        dialog.dismiss()
    }

    /**
     * A full-width strip whose height comes from the divider dimension resource, filled with the
     * separator color.
     */
    private fun createDivider(): View =
        View(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.resources.getDimensionPixelOffset(R.dimen.divider_standard_height)
            )
            setBackgroundResource(R.color.profile_actions_separator_color)
        }

    /**
     * The four-argument constructor applies the item style as the row's base look. The bold font
     * loads asynchronously and is applied by TypefaceApplier when ready, so the row can briefly
     * show the style's font. Negative items are drawn in red.
     */
    private fun createItemView(item: Item, dialog: Dialog): TextView =
        TextView(activity, null, 0, R.style.TSUBottomDialog_Item2).apply {
            text = item.title
            ResourcesCompat.getFont(
                activity, R.font.lato_bold,
                TypefaceApplier(this), Handler()
            )

            if (item.isNegative) {
                setTextColor(ContextCompat.getColor(activity, R.color.tsu_red))
            }

            setOnClickListener {
                onItemClick(item, dialog, it)
            }
        }

    private fun onItemClick(item: Item, dialog: Dialog, _target: View?) {
        // The callback runs before dismiss, so it gets the dialog while it is still showing.
        item.onClick(dialog)
        dialog.dismiss()
    }

    /**
     * The builder methods default onClick to a no-op, but here it must be passed explicitly.
     */
    data class Item(
        val title: String,
        val isNegative: Boolean = false,
        val isEnabled: Boolean = true,
        val onClick: (Dialog) -> Unit,
    )

    /**
     * Swaps in the loaded font on its view; if loading fails it does nothing, so the view keeps
     * its styled font.
     */
    private class TypefaceApplier(private val view: TextView)
        : ResourcesCompat.FontCallback() {
        override fun onFontRetrievalFailed(reason: Int) = Unit
        override fun onFontRetrieved(typeface: Typeface) {
            view.typeface = typeface
        }
    }
}
