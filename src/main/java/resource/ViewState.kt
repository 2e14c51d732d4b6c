package resource

/**
 * The state of something a screen loads: loading, loaded with its data, or failed with the error.
 */
sealed class ViewState<out T> {

    object Loading : ViewState<Nothing>()

    data class Result<out T>(val data: T) : ViewState<T>()

    data class Error(val error: Throwable) : ViewState<Nothing>()
}
