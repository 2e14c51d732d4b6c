/*
 * success is nullable, so callers must handle null as well as true and false.
 */
package social.tsu.android.network.model

data class DeleteDisplayCaseItemResponse(
    val success: Boolean?
)
