/*
 * Wraps a list of Refs as the whole response body.
 */
package social.tsu.android.network.model.alvania

data class MasterRefResponse(
    val refs: List<Refs>
)
