package state

/** Whether a list is loading, loaded, or failed with a message. */
sealed class LoadState {
    object Loading : LoadState()
    object Loaded : LoadState()
    class Error(val message: String) : LoadState()
}
