package about

import android.net.Uri

/**
 * The Uri fields are var with null defaults, so they can be set after construction.
 */
data class AboutUserAvatarItem(
        val largeImageUrl: String?,
        val smallImageUrl: String?,
        var largeImageUri: Uri? = null,
        var smallImageUri: Uri? = null,
        val username: String?
) : AboutItem
