/*
 * Transaction record with one amount field and a required status read from the JSON key
 * status_name.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class TransactionV2(
    @Json(name = "created_at") val createdDate: String,
    val memo: String,
    val amount: Double,
    @Json(name = "status_name") val statusName: String
)
