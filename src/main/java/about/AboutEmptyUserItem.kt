/*
 * Holds an icon resource and text for a row bound by AboutEmptyStateViewHolder.
 */
package about

import androidx.annotation.DrawableRes

data class AboutEmptyUserItem(
    @DrawableRes val icon: Int,
    val text: String,
) : AboutItem
