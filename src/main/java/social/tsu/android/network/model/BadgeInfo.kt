/*
 * Maps five JSON fields on activity and audience counts to properties, none of them with defaults;
 * presentFor30Says and followerCount are read-only, and the other three are var.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

class BadgeInfo(
            @Json(name = "number_of_active_days")
            var numberOfActiveSays: Int,
    @Json(name = "present_for_30_days")
            val presentFor30Says: Boolean,
            @Json(name = "total_supports")
            var totalSupports: Int,
    @Json(name="follower_count")
            val followerCount: Int,
            @Json(name = "network_count")
            var networkCount: Int)
