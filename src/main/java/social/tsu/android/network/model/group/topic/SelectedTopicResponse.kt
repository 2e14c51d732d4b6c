/*
 * Wraps the list of selected topics, which defaults to empty.
 */
package social.tsu.android.network.model.group.topic

data class SelectedTopicResponse(
        val data: List<Topic> = emptyList()
)
