/*
 * Receives load failure messages, sent by DiscoveryBoundaryCallback when a current page request
 * fails.
 */
package app.displaycase

interface ErrorListener {
    fun onLoadError(message: String)
}
