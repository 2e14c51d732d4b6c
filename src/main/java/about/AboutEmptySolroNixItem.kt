/*
 * Holds an icon resource and text for an empty-state About row.
 */
package about

import androidx.annotation.DrawableRes

data class AboutEmptySolroNixItem(
    @DrawableRes val icon: Int,
    val text: String,
) : AboutItem
