/*
 * Renders a category's name followed by a chip for each of its topics, in a chip group that allows
 * several chips to be checked at once. create inflates the binding and turns off single selection.
 * bind sets the title and then rebuilds the chips from scratch. Each chip starts checked when its
 * topic is in the selected list, carries its topic as a tag, and reports later check changes to
 * the optional listener.
 */
package app.topics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChipFactory
import app.databinding.ItemTopicCategoryBinding
import com.google.android.material.chip.Chip
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory
import social.tsu.android.utils.extensions.getHolderContext

/**
 * The private constructor means holders are built only through create, which also configures the
 * chip group.
 */
class TopicCategoryViewHolder private constructor(private val binding:ItemTopicCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun bindChips(topicCategory: TopicCategory, selectedTopics: List<Topic>, listener: TopicSelectionListener?, enabled: Boolean) {
        // a recycled holder still carries the chips of its previous category
        binding.topicsChipGroup.removeAllViews()
        // A category whose topics list is null gets an empty chip group.
        topicCategory.topics?.forEach { topic ->
            val chip = createChip(topic)
            // The checked state is set before the change listener is attached, so restoring it
            // during bind fires no selection callbacks.
            chip.isChecked = selectedTopics.contains(topic)
            chip.isEnabled = enabled
            // With a null listener, check changes still toggle the chip but are reported nowhere.
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) listener?.onTopicSelected(topic)
                else if(!isChecked) listener?.onTopicDeselected(topic)
            }
            binding.topicsChipGroup.addView(chip)
        }
    }

    private fun createChip(topic: Topic): Chip {
        val chip = ChipFactory.instance.createEmojiChip(getHolderContext(), topic.name, topic.icon)
        chip.setTag(topic)
        return chip
    }

    private fun bindTitle(topicCategory: TopicCategory) {
        binding.categoryName.text = topicCategory.name
    }

    fun bind(topicCategory: TopicCategory, selectedTopicList: List<Topic>,listener: TopicSelectionListener?, enabled: Boolean) {
        bindTitle(topicCategory)
        bindChips(topicCategory, selectedTopicList,listener, enabled)
    }

    interface TopicSelectionListener {
        fun onTopicDeselected(topic: Topic)
        fun onTopicSelected(topic: Topic)
    }

    companion object TopicCategoryViewHolderFactory {
        fun create(parent: ViewGroup): TopicCategoryViewHolder {
            val binding = ItemTopicCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Disabling single selection lets several topics in the same category be checked
            // together.
            binding.topicsChipGroup.isSingleSelection = false
            return TopicCategoryViewHolder(binding)
        }
    }
}
