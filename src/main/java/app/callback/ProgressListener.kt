/*
 * A one-method callback interface that receives a single Int value and returns nothing.
 */
package app.callback

interface ProgressListener {
    fun onProgress(progress: Int)
}
