/*
 * Adds an items listener and a surface-aware reset to PlayerControl.
 */
package media.player

import app.sync.listener.ItemsListener
import media.player2.PlayerControl

interface VideoPlayer : PlayerControl {
    fun addListener2(listener: ItemsListener)

    fun reset(resetSurface: Boolean)
}
