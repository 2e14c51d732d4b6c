/*
 * Models an account's money state for Moshi: balance, total and transactions are required, and the
 * other four fields may be null.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Only balance and total are var, so they can be changed after parsing.
 */
data class AccountV2(
    var balance: Double,
    var total: Double,
    val transactions: List<TransactionV2>,
    @Json(name = "is_paypal_verified")
    val isPayPalVerified: Boolean?,
    @Json(name = "pending_balance")
    val pendingBalance: Double?,
    @Json(name = "user_monetization_policy_version")
    val userMonetizationPolicyVersion: Int?,
    @Json(name = "current_monetization_policy_version")
    val currentMonetizationPolicyVersion: Int?
)
