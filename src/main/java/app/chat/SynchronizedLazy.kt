package app.chat

/**
 * Creates a value on the first successful getValue call and returns that same instance afterwards.
 * Arguments passed on later calls are ignored.
 */
open class SynchronizedLazy<T : Any, A : Any>(creator: Function1<A, T>) {
    @Volatile
    private var value: T? = null
    private var creator: Function1<A, T>? = creator

    fun getValue(arg: A): T {
        val current = value
        if (current != null) return current
        // The value is checked again under the lock so two racing callers cannot both run creator.
        return synchronized(this) {
            val settled = value
            if (settled != null) {
                settled
            } else {
                val next = creator!!.invoke(arg)
                value = next
                // Dropping creator releases what it captured. If creator throws, value stays null
                // and the next call retries.
                creator = null
                next
            }
        }
    }
}
