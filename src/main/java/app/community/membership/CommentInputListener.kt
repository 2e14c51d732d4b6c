/*
 * Receives the text of an emoji row tapped in CommentInputAdapter.
 */
package app.community.membership

interface CommentInputListener {
    fun onTextInserted(text: String)
}
