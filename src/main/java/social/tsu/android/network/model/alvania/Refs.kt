/*
 * Describes a ref entry; every field is nullable and defaults to null.
 */
package social.tsu.android.network.model.alvania

data class Refs(
    val id: String? = null,
    val ref: String? = null,
    val label: String? = null,
    val isMasterRef: Boolean? = null
)
