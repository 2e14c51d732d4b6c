/*
 * Holds a single message string, which may be null.
 */
package social.tsu.android.network.model

data class CodeMessage(val message: String?)
