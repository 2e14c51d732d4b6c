/*
 * Pairs a nullable timestamp with a nullable count, both of type Long.
 */
package social.tsu.android.network.model

data class ChartItem(
    val timestamp: Long?,
    val count: Long?
)
