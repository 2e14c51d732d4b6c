/*
 * Recolors a menu item's title by wrapping it in a SpannableString whose foreground color span
 * covers the whole text.
 */
package social.tsu.android.utils.extensions

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.annotation.ColorInt

fun MenuItem.tintTitle(@ColorInt color: Int) {
    val spannableTitle = SpannableString(title).apply {
        setSpan(ForegroundColorSpan(color), 0, length, 0)
    }

    title = spannableTitle
}
