/*
 * Callback reporting whether the keyboard is now visible.
 */
package app.keyboard

internal interface KeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
