/*
 * Holds Gson-mapped user fields for a notification resource and derives a display name from them.
 */
package social.tsu.android.data.local.entity

import com.google.gson.annotations.SerializedName

class TsuCustomParameters {
    @SerializedName("full_name")
    var fullName: String? = null
    @SerializedName("first_name")
    var firstName: String? = null
    @SerializedName("last_name")
    var lastName: String? = null
    @SerializedName("username")
    var username: String? = null
    @SerializedName("profile_picture_url")
    var profilePictureUrl: String? = null
    @SerializedName("user_id")
    var userId: Int? = null

    fun getUserFullName(): String? {
        // A first and last name are joined only when both are present, e.g. null, "Ann", "Lee"
        // gives "Ann Lee"; if either is missing, the null fullName is returned.
        if (fullName == null) {
            firstName?.also {
                lastName?.also {
                    return "$firstName $lastName"
                }
            }
        }
        return fullName
    }
}
