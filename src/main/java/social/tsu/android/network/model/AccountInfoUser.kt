/*
 * Holds account profile fields for JSON through Moshi. Every property is nullable, mutable and
 * defaults to null, and @Json maps each to a snake_case key.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * The newPassword property maps to the key password, while currentPassword maps to
 * current_password, so one object can carry both.
 */
data class AccountInfoUser(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "fullname")
    var fullName: String? = null,
    @Json(name = "email")
    var email: String? = null,
    @Json(name = "username")
    var username: String? = null,
    @Json(name = "current_password")
    var currentPassword: String? = null,
    @Json(name = "phone_number")
    var phoneNumber: String? = null,
    @Json(name = "birthdate")
    var birthdate: String? = null,
    @Json(name = "is_birthday_private")
    var isBirthdayPrivate: Boolean? = null,
    @Json(name = "is_phone_private")
    var isPhonePrivate: Boolean? = null,
    @Json(name = "is_email_private")
    var isEmailPrivate: Boolean? = null,
    @Json(name = "password")
    var newPassword: String? = null
)
