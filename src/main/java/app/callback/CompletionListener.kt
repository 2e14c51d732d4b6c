/*
 * A one-method callback interface that takes no arguments and returns nothing.
 */
package app.callback

interface CompletionListener {
    fun onComplete()
}
