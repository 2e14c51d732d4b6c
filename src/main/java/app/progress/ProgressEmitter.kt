package app.progress

/**
 * Receives the progress of a long write (an upload) and its end.
 */
interface ProgressEmitter<T> {

    fun emitProgress(progress: T)

    fun onFinished()
}
