/*
 * Runs block with the session user id, or skips it when that id is null.
 */
package app.chat

fun withBadgeCount(block: (Int) -> Unit) {
    UserSession.userId?.let(block)
}
