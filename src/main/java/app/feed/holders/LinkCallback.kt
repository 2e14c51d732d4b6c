/*
 * Extends the post action listener with a request to open a link.
 */
package app.feed.holders

interface LinkCallback : PostActionListener {
    fun openLink(link: String)
}
