/*
 * Adds sync state updates, a syncing flag and integer message, to completion.
 */
package app.sync.listener

import app.callback.CompletionListener

interface StateListener : CompletionListener {

    fun onStateChanged(syncing: Boolean, message: Int)

}
