package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * A user as the server sends it (post authors, comment users, the signed-in account) and as the
 * sign-up and account-update requests send it; every field is optional so that a request can carry
 * only the fields it changes.
 */
data class User(
    val id: Int? = null,
    val username: String? = null,
    @Json(name = "full_name") val fullName: String? = null,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "profile_picture_url") val profilePictureUrl: String? = null,
    @Json(name = "verified_status") val verifiedStatus: Int? = null,
    val email: String? = null,
    val password: String? = null,
    @Json(name = "password_confirmation") val passwordConfirmation: String? = null,
    @Json(name = "invited_by_id") val invitedById: Int? = null,
    val provider: String? = null,
    @Json(name = "phone_number") val phoneNumber: String? = null,
    val phone: String? = null,
    @Json(name = "verification_code") val verificationCode: String? = null,
    @Json(name = "selected_country") val selectedCountry: Int? = null,
    @Json(name = "otp_request_id") val otpRequestId: String? = null
)
