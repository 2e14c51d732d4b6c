/*
 * Shows one row per topic category. Every row is bound with the same selected-topic list, listener
 * and enabled flag, all fixed when the adapter is constructed. setTopicCategories replaces the
 * whole list and redraws every row.
 */
package app.topics

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory

class TopicCategoryAdapter(
    private val selectedTopicList: List<Topic> = listOf(),
    private val listener: TopicCategoryViewHolder.TopicSelectionListener? = null,
    private val enabled: Boolean = true
) : RecyclerView.Adapter<TopicCategoryViewHolder>() {

    private val topicCategories = ArrayList<TopicCategory>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicCategoryViewHolder {
        return TopicCategoryViewHolder.create(parent)
    }

    fun setTopicCategories(topics: List<TopicCategory>) {
        this.topicCategories.clear()
        this.topicCategories.addAll(topics)
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: TopicCategoryViewHolder, position: Int) {
        val topicCategory = topicCategories[position]
        holder.bind(topicCategory,selectedTopicList,listener, enabled)
    }

    override fun getItemCount(): Int {
        return topicCategories.size
    }
}
