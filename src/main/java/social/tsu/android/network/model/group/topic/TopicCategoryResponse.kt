/*
 * Wraps a mutable list of topic categories, empty by default.
 */
package social.tsu.android.network.model.group.topic

data class TopicCategoryResponse(
        val data: MutableList<TopicCategory> = mutableListOf()
)
