package social.tsu.android.ui.model

/**
 * The state of a piece of data being loaded for a list: loading, loaded, or failed with its
 * error.
 */
sealed class Data<out T> {

    class Success<T>(val data: T) : Data<T>()

    class Failure(val throwable: Throwable) : Data<Nothing>()

    object Loading : Data<Nothing>()
}
