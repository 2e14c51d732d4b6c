package social.tsu.android.utils.extensions

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.annotation.StringRes

/**
 * Get a [Spanned] formatted string from the resources.
 *
 * @param id The desired resource identifier, to format as HTML.
 * @param stringArg The desired String to insert in the formatted resource.
 */
fun Resources.getHtmlString(@StringRes id: Int, stringArg: String?): Spanned =
    getString(id, stringArg).toHtmlSpanned()

private fun String.toHtmlSpanned() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Legacy mode keeps the same output as the single-argument call on older versions.
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
