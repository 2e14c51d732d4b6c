/*
 * Wraps UserShortInfo entries under "data", defaulting to CollectionUtils.emptyList().
 */
package social.tsu.android.network.model

import util.CollectionUtils
import social.tsu.android.data.local.models.UserShortInfo

data class TopSupportersResponse(
    val data: List<UserShortInfo> = CollectionUtils.emptyList(),
)
