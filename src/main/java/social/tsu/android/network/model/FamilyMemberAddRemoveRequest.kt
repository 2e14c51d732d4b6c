/*
 * Sends user ids under family_member_user_ids, defaulting to an empty list.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class FamilyMemberAddRemoveRequest(
    @Json(name = "family_member_user_ids")
    var familyMemberUserId: List<Int> = arrayListOf()
)
