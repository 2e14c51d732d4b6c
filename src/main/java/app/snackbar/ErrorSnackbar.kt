/*
 * Top-pinned error message with the error layout; bindView adds nothing beyond the message.
 */
package app.snackbar

import android.view.View
import social.tsu.android.R

class ErrorSnackbar(
    view: View,
    topMargin: Int,
    message: CharSequence?
) : BaseSnackbar(view, topMargin, message) {

    override val layoutRes = R.layout.snackbar_error

    override fun bindView(view: View?) {}
}
