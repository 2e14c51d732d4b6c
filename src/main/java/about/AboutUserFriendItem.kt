package about

import android.net.Uri

/**
 * Data for a top friend row, shown as view type 8.
 */
data class AboutUserFriendItem(
        val imageUrl: Uri?,
        var fullName: String?,
        var userName: String?
) : AboutItem
