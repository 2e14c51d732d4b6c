/*
 * Binds one category row: its name plus one chip per topic in a single-selection chip group, with
 * each chip holding its Topic in the tag. Chip check changes are forwarded to a SelectionListener
 * as selection or deselection of this holder. The listener can then read the topic through
 * getSelectedTopic or drop it through clearSelection. Because holders are reused across
 * categories, every bind clears the chips of the previous category and builds new ones.
 */
package app.nav.topiclist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChipFactory
import app.databinding.ItemTopicCategoryBinding
import app.logging.AppLog
import com.google.android.material.chip.Chip
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory
import social.tsu.android.utils.extensions.findChipById
import social.tsu.android.utils.extensions.holderContext

internal class TopicCategoryViewHolder private constructor(
    private val binding: ItemTopicCategoryBinding,
) : RecyclerView.ViewHolder(binding.root) {

    interface SelectionListener {
        fun onTopicSelected(viewHolder: TopicCategoryViewHolder)
        fun onTopicDeselected(viewHolder: TopicCategoryViewHolder)
    }

    /**
     * Adds nothing when topics is null; a chip starts checked when its topic id equals
     * selectedTopic's id, and all chips start unchecked when selectedTopic is null.
     */
    private fun addTopicChips(topicCategory: TopicCategory, selectedTopic: Topic?) {
        topicCategory.topics?.forEach {
            val chip = createChip(it)
            chip.isChecked = it.id == selectedTopic?.id
            binding.topicsChipGroup.addView(chip)
        }
    }

    private fun createChip(topic: Topic): Chip {
        return ChipFactory.instance.createEmojiChip(
            holderContext,
            topic.name,
            topic.icon
        ).apply {
            // The tag lets getSelectedTopic map the checked chip id back to its Topic.
            tag = topic
        }
    }

    private fun attachChangeListener(onSelectionChangedListener: SelectionListener) {
        // Removing old chips here keeps chips from a previously bound category from piling up in a
        // reused holder.
        binding.topicsChipGroup.removeAllViews()
        binding.topicsChipGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == -1) {
                AppLog.level("TopicCategoryViewHolder", "OnCheckedChangeListener Unchecked $checkedId")
                onSelectionChangedListener.onTopicDeselected(this)
            } else {
                AppLog.level("TopicCategoryViewHolder", "OnCheckedChangeListener Checked $checkedId")
                onSelectionChangedListener.onTopicSelected(this)
            }
        }
    }

    private fun bindCategoryName(topicCategory: TopicCategory) {
        binding.categoryName.text = topicCategory.name
    }

    /**
     * Order matters: attachChangeListener also clears old chips, so it must run before
     * addTopicChips adds the new ones.
     */
    fun bind(
        topicCategory: TopicCategory,
        selectedTopic: Topic?,
        onSelectionChangedListener: SelectionListener
    ) {
        bindCategoryName(topicCategory)
        attachChangeListener(onSelectionChangedListener)
        addTopicChips(topicCategory, selectedTopic)
    }

    fun getSelectedTopic(): Topic? {
        val chipId = binding.topicsChipGroup.checkedChipId
        return if (chipId == View.NO_ID) {
            null
        } else {
            // The Topic comes from the tag that createChip set on the checked chip.
            binding.topicsChipGroup.findChipById(chipId)?.tag as Topic
        }
    }

    /**
     * Unchecks whichever chip is checked and does nothing when none is.
     */
    fun clearSelection() {
        val chipId = binding.topicsChipGroup.checkedChipId
        if (chipId != View.NO_ID) {
            binding.topicsChipGroup.findChipById(chipId)?.isChecked = false
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): TopicCategoryViewHolder {
            val binding = ItemTopicCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            // Single selection lets at most one chip per row be checked, so checkedChipId names at
            // most one topic.
            binding.topicsChipGroup.isSingleSelection = true

            return TopicCategoryViewHolder(binding)
        }
    }

}
