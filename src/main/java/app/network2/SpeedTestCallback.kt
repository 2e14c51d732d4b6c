/*
 * Receives a speed test's outcome: either a failure, or the measured speed as a float through
 * onProgress.
 */
package app.network2

interface SpeedTestCallback {
    fun onError(failure: SpeedTestFailure)
    fun onProgress(progress: Float)
}
