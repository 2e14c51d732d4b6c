/*
 * Holds an optional DisplayCaseItem product and an optional DisplayCase shop, each defaulting to
 * null.
 */
package social.tsu.android.data.local.entity

import social.tsu.android.network.model.DisplayCase
import social.tsu.android.network.model.DisplayCaseItem

data class PostCommerce(
        val product: DisplayCaseItem? = null,
        val shop: DisplayCase? = null
)
