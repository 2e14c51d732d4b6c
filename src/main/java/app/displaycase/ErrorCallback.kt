/*
 * Receives a search failure as a single message string.
 */
package app.displaycase

interface ErrorCallback {
    fun onSearchError(message: String)
}
