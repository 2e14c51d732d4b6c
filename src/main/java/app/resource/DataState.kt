package app.resource

/**
 * The state of data that is being loaded or watched: loading, loaded with its value, or failed
 * with a message.
 */
sealed class DataState<out T> {
    object Loading : DataState<Nothing>()
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val message: String) : DataState<Nothing>()
}
