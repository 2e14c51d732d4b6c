/*
 * Message fields whose sender_id and recipient_id JSON names are declared for both Gson and Moshi,
 * while body and picture keep their own names.
 */
package social.tsu.android.network.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Every property has a default, so omitted arguments become zero ids and empty strings.
 */
data class CreateMessagePayload(
    @SerializedName("sender_id") @Json(name = "sender_id") val senderId: Int = 0,
    @SerializedName("recipient_id") @Json(name = "recipient_id") val recipientId: Int = 0,
    val body: String = "",
    val picture: String = ""
)
