/*
 * Error body whose flag and message are both nullable, so JSON keys that are absent parse as null.
 */
package social.tsu.android.network.model

data class TsuError(
    val error: Boolean?,
    val message: String?
)
