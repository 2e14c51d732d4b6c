/*
 * A scroll state counts as at the bottom when its edge set includes the bottom edge.
 */
package app.chatutils

import scroll.ScrollModel

fun ScrollModel.State.isAtBottom(): Boolean = edges.contains(ScrollModel.Edge.BOTTOM)

fun ScrollModel.State.isNotAtBottom(): Boolean = !isAtBottom()
