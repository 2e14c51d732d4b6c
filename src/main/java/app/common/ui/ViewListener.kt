/*
 * A callback with a single method, which a Kotlin lambda can implement.
 */
package app.common.ui

fun interface ViewListener {
    fun onAction()
}
