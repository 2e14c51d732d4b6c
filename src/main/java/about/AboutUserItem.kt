/*
 * Row data: an icon (default 0), a title, text, a private flag and an optional click action.
 */
package about

import androidx.annotation.DrawableRes

data class AboutUserItem(
    @DrawableRes val icon: Int = 0,
    val title: String,
    val text: CharSequence,
    val isPrivate: Boolean = false,
    val onClick: (() -> Unit)? = null
) : AboutItem
