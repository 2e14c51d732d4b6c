/*
 * Shows a user's interests as chips, along with a private icon. An empty list shows a single add
 * chip that calls callback.onEditClicked. More than three topics show the first three plus a
 * "more" chip that calls onMoreClicked. One to three topics are all shown. The chip group is
 * cleared on every bind, so a recycled row starts empty.
 */
package about

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChipFactory
import com.google.android.material.chip.Chip
import app.databinding.ItemProfileInterestsBinding
import social.tsu.android.R
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.utils.extensions.getColorFromHolder
import social.tsu.android.utils.extensions.holderContext
import social.tsu.android.utils.extensions.setVisible

class AboutUserInterestsViewHolder(
    private val binding: ItemProfileInterestsBinding,
    private val callback: AboutUserCallback,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AboutUserInterestsItem) {
        binding.privateIcon.setVisible(item.areInterestsPrivate)
        binding.interestsChips.removeAllViews()
        if (item.interests.isEmpty()) {
            createAddInterestChip()
                .apply {
                    setOnClickListener(::onAddInterestClick)
                }
                .also {
                    binding.interestsChips.addView(it)
                }
        } else if (item.interests.size > 3) {
            val chips = createTopicChips(item.interests.take(3))
            for (chip in chips) {
                binding.interestsChips.addView(chip)
            }
            createMoreChip()
                .apply {
                    setOnClickListener(::onMoreClick)
                }
                .also {
                    binding.interestsChips.addView(it)
                }
        } else {
            val chips = createTopicChips(item.interests)
            for (chip in chips) {
                binding.interestsChips.addView(chip)
            }
        }
    }

    /**
     * The add chip has a plus icon and green text. Checking is disabled, so a tap runs the click
     * listener without toggling a checked state.
     */
    private fun createAddInterestChip(): Chip = ChipFactory
        .createTextChip(
            context = holderContext,
            text = holderContext.getString(R.string.add_interests_chip_title)
        )
        .apply {
            setChipIconResource(R.drawable.ic_product_add_plus)
            setTextColor(getColorFromHolder(R.color.tsu_green))
            isCheckable = false
        }

    private fun createMoreChip(): Chip {
        // It is inflated with a null parent, so the layout root's layout_ attributes are ignored;
        // the chip group gives the chip default params when it is added.
        return LayoutInflater
            .from(holderContext)
            .inflate(R.layout.view_chip_more, null, false) as Chip
    }

    private fun createTopicChips(
        list: List<Topic>,
    ): List<Chip> = list.map { topic ->
        ChipFactory
            .createEmojiChip(
                context = holderContext,
                text = topic.name,
                emoji = topic.icon,
            )
            .apply {
                // Topic chips have no listener and are not clickable, so they are display only.
                isClickable = false
            }
    }

    private fun onMoreClick(v: View) {
        callback.onMoreClicked()
    }

    private fun onAddInterestClick(v: View) {
        callback.onEditClicked()
    }
}
