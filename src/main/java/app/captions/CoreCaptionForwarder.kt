/*
 * Passes every cue list it receives on to the items listener, and does nothing when no such
 * listener is set.
 */
package app.captions

import core.CoreListeners
import text.CaptionListener
import text.Cue

class CoreCaptionForwarder(
        private val coreListeners: CoreListeners
) : CaptionListener {
    override fun onCues(cues: List<Cue>) {
        coreListeners.getItemsListener()?.onItemsLoaded(cues)
    }
}
