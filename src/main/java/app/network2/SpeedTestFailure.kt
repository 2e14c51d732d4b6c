/*
 * Throwable with no message or cause, handed to onError when a speed test reaches its failure
 * limit.
 */
package app.network2

class SpeedTestFailure : Throwable()
