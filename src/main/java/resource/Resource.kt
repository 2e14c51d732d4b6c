package resource

/**
 * The outcome of a request a screen observes: loading, done with its data, or failed with the error.
 */
sealed class Resource<out T> {

    object Loading : Resource<Nothing>()

    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val error: Throwable) : Resource<Nothing>()
}
