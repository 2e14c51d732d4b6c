/*
 * Declares callbacks for link taps, tag taps and a plain action.
 */
package app.feed.holders

interface ClickCallback {
    fun onLinkAction(url: String)
    fun onTagAction(tag: String)
    fun onAction()
}
