/*
 * Request body with optional, mutable email and phone_number fields.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ContactListRequestPayLoad (
    @Json(name = "email") var email: String? = null,
    @Json(name = "phone_number") var phoneNumber: String? = null
)
