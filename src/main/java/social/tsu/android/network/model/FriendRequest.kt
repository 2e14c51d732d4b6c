/*
 * Describes one friend request and supplies a DiffUtil callback that list adapters use to compare
 * requests.
 */
package social.tsu.android.network.model

import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Json

data class FriendRequest(
    @Json(name = "user_id") val userId: Int,
    val username: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "profile_picture_url") val profilePictureUrl: String,
    @Json(name = "profile_url") val profileUrl: String,
    @Json(name = "created_at") val createdAt: Long
) {
    companion object {
        fun diffCallback() = object : DiffUtil.ItemCallback<FriendRequest>() {

            // Identity rests on userId alone, so a changed request from the same user is rebound
            // in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: FriendRequest, newItem: FriendRequest): Boolean =
                oldItem.userId == newItem.userId

            // Uses data-class equality over all six fields, so a change in any one of them, such
            // as createdAt, triggers a rebind.
            override fun areContentsTheSame(
                oldItem: FriendRequest,
                newItem: FriendRequest
            ): Boolean = oldItem == newItem

        }
    }
}
