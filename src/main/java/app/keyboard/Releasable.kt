package app.keyboard

/**
 * Allow any type that needs to disconnect an object to do so.
 */
interface Releasable {
    /**
     * Detaches whatever this object holds so it is no longer connected.
     */
    fun release()
}
