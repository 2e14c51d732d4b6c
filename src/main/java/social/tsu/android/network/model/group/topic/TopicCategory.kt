/*
 * A named group of topics; name and list may both be null.
 */
package social.tsu.android.network.model.group.topic

data class TopicCategory(
    val name: String?,
    val topics: List<Topic>?
)
