/*
 * Top-pinned informational message with the info layout; bindView is empty, so only the message
 * and its links appear.
 */
package app.snackbar

import android.view.View
import androidx.annotation.LayoutRes
import social.tsu.android.R

class InfoSnackbar(
    parent: View,
    topMargin: Int,
    message: CharSequence?
) : BaseSnackbar(parent, topMargin, message) {

    @LayoutRes
    override val layoutRes: Int = R.layout.snackbar_info

    override fun bindView(view: View?) {}
}
