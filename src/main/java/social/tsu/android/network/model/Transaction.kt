/*
 * Ledger entry parsed with Moshi: the JSON key created_at fills createdDate, and a missing debit,
 * credit or status falls back to its default.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class Transaction(
    @Json(name = "created_at") val createdDate: String,
    val memo: String,
    val debit: Double = 0.0,
    val credit: Double = 0.0,
    val status: String? = null
)
