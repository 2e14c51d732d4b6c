/*
 * Empty throwable type for the live stream package, carrying no state.
 */
package app.livestream

class LiveStreamException : Throwable()
