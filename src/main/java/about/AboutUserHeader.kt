/*
 * Header-row data: a title, an edit flag and an optional edit action.
 */
package about

data class AboutUserHeader(
    val header: String,
    val isEditable: Boolean,
    val onEditClicked: (() -> Unit)?
) : AboutItem
