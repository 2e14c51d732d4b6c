package social.tsu.android.network.model

import json.SerializedField

/**
 * Every field has a default, so the class can be built with no arguments, leaving unset ids at 0
 * and unset text empty.
 */
data class CreateMessagePayload(
    @SerializedField("sender_id") val senderId: Int = 0,
    @SerializedField("recipient_id") val recipientId: Int = 0,
    val body: String = "",
    val picture: String = ""
)
