/*
 * Lets a view hear when the view model starts sending changes and when its content changes.
 */
package app.obletro

interface TopFriendListener {

    fun onSendingStarted()

    fun onContentChanged()
}
