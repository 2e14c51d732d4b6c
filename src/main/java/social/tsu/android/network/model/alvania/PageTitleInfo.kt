/*
 * Holds a title's type, its text and its spans as a list of strings.
 */
package social.tsu.android.network.model.alvania

data class PageTitleInfo(
    val type: String,
    val text: String,
    val spans: List<String>
)
