/*
 * Supplies one cue listener that wraps the caption listener and is bound to the handler's looper.
 */
package app.captions

import android.os.Handler
import playback.CueSource
import media.CueListener
import text.CaptionListener
import text.LooperCaptionListener

class CueListenerSource(
        private val handler: Handler,
        private val captionListener: CaptionListener
) : CueSource {
    override fun getCues(): List<CueListener> {
        // A new wrapper is created on each call.
        return listOf(LooperCaptionListener(captionListener, handler.looper))
    }
}
