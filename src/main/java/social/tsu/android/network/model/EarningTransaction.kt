/*
 * Pairs a date string with an amount as one earning record.
 */
package social.tsu.android.network.model

data class EarningTransaction(
    val date: String,
    val amount: Double
)
