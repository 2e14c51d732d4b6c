/*
 * Gson model of the user behind an action, with snake_case JSON keys mapped by SerializedName.
 * Every field is nullable and stays null when its key is absent.
 */
package social.tsu.android.data.local.entity

import com.google.gson.annotations.SerializedName

class ActionUser {
    val id: Long? = null
    val username: String? = null

    @SerializedName("first_name")
    val firstName: String? = null

    @SerializedName("last_name")
    val lastName: String? = null

    @SerializedName("profile_url")
    val profileURL: String? = null

    @SerializedName("profile_picture_url")
    val profilePictureURL: String? = null

    @SerializedName("verified_status")
    var verifiedStatus: Int? = null
}
