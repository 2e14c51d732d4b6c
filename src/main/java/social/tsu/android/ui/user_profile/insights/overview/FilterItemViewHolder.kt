/*
 * Shows one overview filter as a square, checkable card with an icon and a count. create sizes
 * each card from the parent's measured width so the row of filters spans it. bind reflects the
 * item's selection in three ways: the card's checked state, an icon tint chosen per drawable, and
 * white or grey counter text.
 */
package social.tsu.android.ui.user_profile.insights.overview

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.CountFormatter
import app.databinding.FilterOverviewBinding
import com.google.android.material.card.MaterialCardView
import social.tsu.android.R
import social.tsu.android.utils.extensions.dpToPx
import social.tsu.android.utils.extensions.getColorFromHolder
import social.tsu.android.utils.extensions.getColorStateListFromHolder

class FilterItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private val icon: ImageView = view.findViewById(R.id.filter_icon)
    private val counter: TextView = view.findViewById(R.id.filter_counter)

    fun bind(item: OverviewFilterItem) {
        (view as MaterialCardView).isChecked = item.isSelected
        icon.setImageResource(item.icon)
        // Only a selected item gets a colour specific to its icon. Unselected items, and selected
        // ones with any other drawable, are grey.
        icon.imageTintList = getItemColor(item)
        counter.text = CountFormatter.format(item.counterValue)

        counter.setTextColor(
            when (item.isSelected) {
                true -> getColorFromHolder(R.color.tsu_white)
                false -> getColorFromHolder(R.color.tsu_grey)
            }
        )
    }

    private fun getItemColor(item: OverviewFilterItem): ColorStateList {
        return when (item.isSelected) {
            true -> when (item.icon) {
                R.drawable.ic_overview_support -> getColorStateListFromHolder(R.color.tsu_yellow)
                R.drawable.ic_overview_view -> getColorStateListFromHolder(R.color.tsu_white)
                R.drawable.ic_overview_like -> getColorStateListFromHolder(R.color.tsu_red)
                R.drawable.ic_overview_share -> getColorStateListFromHolder(R.color.tsu_cine)
                R.drawable.ic_overview_comments -> getColorStateListFromHolder(R.color.tsu_blue)
                else -> getColorStateListFromHolder(R.color.tsu_grey)
            }
            false -> getColorStateListFromHolder(R.color.tsu_grey)
        }
    }

    companion object {
        fun create(parent: ViewGroup): FilterItemViewHolder {
            val context = parent.context
            val binding = FilterOverviewBinding.inflate(LayoutInflater.from(context), parent, false)
            // Square item sized so that all filters and the margins between them fit the parent width
            val fullWidth = parent.measuredWidth
            // This assumes the parent has already been measured. For example, with a width of 1080
            // px and 8dp = 24 px, (1080 − 24 × 4) / 5 = 196 px, because integer division drops the
            // remainder.
            val itemSize = (fullWidth - 8.dpToPx(context) * NUMBER_OF_MARGINS) / NUMBER_OF_FILTERS
            val layoutParams = FrameLayout.LayoutParams(
                    itemSize,
                    itemSize
            )
            // The container gets the square size and stacks the icon and counter vertically,
            // centred.
            binding.filterContainer.run {
                this.layoutParams = layoutParams
                this.orientation = LinearLayout.VERTICAL
                this.gravity = Gravity.CENTER
            }

            return FilterItemViewHolder(binding.root)
        }
    }

}
