/*
 * Wraps a lambda as an OnTextClickListener, passing through whether the tap was on text.
 */
package social.tsu.android.ui.view

class TextClickListenerAdapter(
    private val action: (Boolean) -> Unit
) : ExpandableClickableTextView.OnTextClickListener {
    override fun onClick(isOnText: Boolean) {
        action(isOnText)
    }
}
