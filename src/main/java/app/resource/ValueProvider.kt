package app.resource

/**
 * Generic interface for value providers.
 */
interface ValueProvider<T> {
    /**
     * Returns the value each implementation holds or hard-codes.
     */
    fun get(): T

    val value: T get() = get()
}
