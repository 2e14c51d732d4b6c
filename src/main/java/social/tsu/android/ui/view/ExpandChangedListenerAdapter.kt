/*
 * Wraps a lambda as an OnExpandChangedListener, passing each expanded flag through.
 */
package social.tsu.android.ui.view

class ExpandChangedListenerAdapter(
    val action: (Boolean) -> Unit
) : ExpandableClickableTextView.OnExpandChangedListener {
    override fun onExpandChanged(expanded: Boolean) {
        action(expanded)
    }

}
