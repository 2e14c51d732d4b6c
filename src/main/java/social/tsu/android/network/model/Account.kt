package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * The signed-in user's earnings account; pendingBalance is the amount that can be redeemed.
 */
data class Account(
    @Json(name = "pending_balance") val pendingBalance: Double? = null
)
