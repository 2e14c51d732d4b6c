package app.resource

/**
 * Sealed class holding a call's state: [Success], [Loading] or [Failure] with the [Throwable]
 * that caused it.
 */
sealed class Result<T> {
    /**
     * T : Any keeps Success data non-null, while Failure may still carry optional data.
     */
    class Success<T : Any>(val data: T) : Result<T>()
    class Loading<T> : Result<T>()
    class Failure<T>(val throwable: Throwable, val data: T? = null) : Result<T>() {
        constructor(message: String, data: T? = null) : this(Throwable(message), data)

        val message: String
            get() = throwable.message ?: ""
    }
}
