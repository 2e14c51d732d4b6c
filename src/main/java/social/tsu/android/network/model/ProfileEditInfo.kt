/*
 * Models a profile edit that Moshi maps to and from JSON. Every property is nullable and defaults
 * to null, so a caller can fill in only the fields being changed. The @Json names map multi-word
 * properties to snake_case keys.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import app.json.SerializeNulls

data class ProfileEditInfo(
    @Json(name = "profile_picture")
    var profilePicture: String? = null,

    @Json(name = "cover_picture")
    var coverPicture: String? = null,

    @Json(name = "name_pronunciation")
    var namePronunciation: String? = null,

    var languages: String? = null,
    var bio: String? = null,

    @Json(name = "relationship_status")
    var relationshipStatus: Int? = null,

    @Json(name = "relationship_with_id")
    @field:SerializeNulls
    var relationshipWithId: Int? = null,

    var gender: String? = null,

    var youtube: String? = null,
    var pinterest: String? = null,
    var tumblr: String? = null,
    var website: String? = null,
    var instagram: String? = null,
    var twitter: String? = null,
    var facebook: String? = null,
    var tiktok: String? = null,
    var snapchat: String? = null,
    var whatsapp: String? = null,
    var wechat: String? = null,
    var twitch: String? = null,
    var discord: String? = null,
)
