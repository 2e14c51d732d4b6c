/*
 * Shows topic categories as RecyclerView rows, each row holding a group of checkable topic chips,
 * and exposes the chosen topic as LiveData. Every row reports chip checks to one shared
 * selectionListener. That listener unchecks the chip in the previously selected row and publishes
 * the new topic. The current value is passed into each bind, so rebound rows recheck the matching
 * chip.
 */
package app.nav.topiclist

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory

internal class TopicCategoryAdapter(
    preSelectedTopic: Topic?
) : RecyclerView.Adapter<TopicCategoryViewHolder>() {

    /**
     * Row whose chip was last checked, used to uncheck it when another row's chip gets checked;
     * null before any choice or after that row reports deselection.
     */
    private var selectedViewHolder: TopicCategoryViewHolder? = null

    private val topicCategories = ArrayList<TopicCategory>()
    val selectedTopic: LiveData<Topic?>
        get() {
            return _selectedTopic
        }

    /**
     * Seeded with preSelectedTopic so the first binds check its chip before any tap.
     */
    private val _selectedTopic: MutableLiveData<Topic?> = MutableLiveData(preSelectedTopic)

    private val selectionListener =
        object : TopicCategoryViewHolder.SelectionListener {
            override fun onTopicSelected(viewHolder: TopicCategoryViewHolder) {
                // A repeat report from the same row is not cleared here, because the row's
                // single-selection chip group already unchecks its old chip.
                if (selectedViewHolder != null && selectedViewHolder != viewHolder) {
                    selectedViewHolder?.clearSelection()
                }
                selectedViewHolder = viewHolder
                val topic = viewHolder.getSelectedTopic()
                // Assigns only on change, so observers are not notified again for an equal topic.
                if (_selectedTopic.value != topic) {
                    _selectedTopic.value = topic
                }
            }

            override fun onTopicDeselected(viewHolder: TopicCategoryViewHolder) {
                // Deselection from a row that is no longer the selected one is ignored, so it
                // cannot wipe a newer choice.
                if (viewHolder == selectedViewHolder) {
                    selectedViewHolder = null
                    _selectedTopic.value = null
                }
            }
        }

    override fun onBindViewHolder(holder: TopicCategoryViewHolder, position: Int) {
        val topicCategory = topicCategories[position]
        holder.bind(topicCategory, selectedTopic.value, selectionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicCategoryViewHolder {
        return TopicCategoryViewHolder.create(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(topics: List<TopicCategory>) {
        topicCategories.clear()
        topicCategories.addAll(topics)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return topicCategories.size
    }
}
