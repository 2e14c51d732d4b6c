/*
 * Gson model of extra data: the acting user, an accepted flag and a membership id, each null when
 * its JSON key is absent.
 */
package social.tsu.android.data.local.entity

import com.google.gson.annotations.SerializedName

class Extra {
    @SerializedName("action_user")
    var actionUser: ActionUser?=null

    @SerializedName("accepted")
    var accepted: Boolean? = null

    @SerializedName("membership_id")
    var membershipId: Int? = null
}
