/*
 * Fills a chip group with one styled chip per comma-separated tag.
 */
package about

import androidx.recyclerview.widget.RecyclerView
import app.chat.ChipFactory
import app.databinding.ProfileChipsBinding

class AboutTagsViewHolder(
    private val binding: ProfileChipsBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindTags(item: AboutTagsItem) {
        binding.aboutItemChips.removeAllViews()
        // For example, "a,b" gives chips "a" and "b", with spaces kept; an empty string gives one
        // chip with empty text.
        val tags = item.tags.split(',')
        tags.forEach { tag ->
            binding.aboutItemChips.addView(ChipFactory.createStyledChip(itemView.context, tag))
        }
    }
}
