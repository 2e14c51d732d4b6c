package social.tsu.android.data.local.entity

import og.c_2

class TsuCustomParameters {
    @c_2("full_name")
    var fullName: String? = null
    @c_2("first_name")
    var firstName: String? = null
    @c_2("last_name")
    var lastName: String? = null
    @c_2("username")
    var username: String? = null
    @c_2("profile_picture_url")
    var profilePictureUrl: String? = null
    @c_2("user_id")
    var userId: Int? = null

    /**
     * Prefers fullName; if it is null, joins first and last names with one space ("A" + "B" gives
     * "A B"), else returns null.
     */
    fun getUserFullName(): String? {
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
