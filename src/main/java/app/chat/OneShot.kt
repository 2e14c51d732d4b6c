package app.chat

/**
 * Wraps a value so that it can be consumed only once.
 */
open class OneShot<out T>(private val content: T) {
    var handled = false
        private set

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? =
        if (handled) null
        else {
            // After this, further calls return null. peekContent still returns the value.
            handled = true
            content
        }

    /**
     * Returns the content, even if it has already been handled.
     */
    fun peekContent(): T = content
}
