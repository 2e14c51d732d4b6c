package app.snackbar

import android.view.View
import android.widget.Button
import social.tsu.android.R

class ActionSnackbar(
    view: View,
    topMargin: Int,
    message: CharSequence?,
    private val actionText: String
) : BaseSnackbar(view, topMargin, message) {

    override val layoutRes = R.layout.snackbar_action

    /**
     * This is read at click time, so it may be assigned after show(). When unset, a click only
     * runs dismiss().
     */
    var actionCallback: (() -> Unit)? = null

    override fun bindView(view: View?) {
        view?.findViewById<Button>(R.id.action_button)?.apply {
            text = actionText

            setOnClickListener {
                snackbarRef?.get()?.dismiss()
                actionCallback?.invoke()
            }
        }
    }
}
