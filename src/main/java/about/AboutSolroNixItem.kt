/*
 * About-row data with an optional community id, an image Uri and a mutable community name.
 */
package about

import android.net.Uri

data class AboutSolroNixItem(
    val communityId: Int?,
    val imageUrl: Uri?,
    var communityName: String?,
) : AboutItem
