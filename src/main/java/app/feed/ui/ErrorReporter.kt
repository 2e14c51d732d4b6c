/*
 * Contract through which PostListViewModel passes load error messages to its owner.
 */
package app.feed.ui

interface ErrorReporter {
    fun onError(message: String)
}
