/*
 * Builds a two-button confirmation alert. The setters resolve string resources immediately and
 * store the text and listeners. show() inflates the layout through view binding, shows the dialog,
 * then fills in the text and wires the buttons. Each button runs its listener, if set, and then
 * dismisses. Because the dialog is not cancelable, back presses and outside taps do not close it.
 */
package app.dialog

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.databinding.DialogConfirmBinding

class ConfirmDialogBuilder(private val activity: Activity) {

    /**
     * Any field left unset stays null, and show() then gives that view empty text.
     */
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var positiveListener: (() -> Unit)? = null
    private var negativeListener: (() -> Unit)? = null

    /**
     * Text and listeners are applied after show(), so they reflect the builder's state at the
     * moment of this call.
     */
    fun show(): AlertDialog {
        val binding = DialogConfirmBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(false)
            .show()

        binding.title.text = title
        binding.message.text = message

        binding.positive.text = positiveText
        binding.positive.setOnClickListener { onPositiveClick(dialog, it) }
        binding.negative.text = negativeText
        binding.negative.setOnClickListener { onNegativeClick(dialog, it) }

        return dialog
    }

    fun setMessageFromRes(@StringRes messageRes: Int): ConfirmDialogBuilder {
        message = activity.getString(messageRes)
        return this
    }

    fun setTitleFromRes(@StringRes titleRes: Int): ConfirmDialogBuilder {
        title = activity.getString(titleRes)
        return this
    }

    /**
     * The negative listener defaults to null, so that button can just dismiss. The positive
     * listener has no default and must be passed, even if null.
     */
    fun setNegativeButton(@StringRes textRes: Int, listener: (() -> Unit)? = null):
            ConfirmDialogBuilder {
        negativeText = activity.getString(textRes)
        negativeListener = listener
        return this
    }

    fun setPositiveButton(@StringRes textRes: Int, listener: (() -> Unit)?):
            ConfirmDialogBuilder {
        positiveText = activity.getString(textRes)
        positiveListener = listener
        return this
    }

    private fun onPositiveClick(dialog: AlertDialog, _button: View?) {
        positiveListener?.invoke()
        dialog.dismiss()
    }

    private fun onNegativeClick(dialog: AlertDialog, _button: View?) {
        negativeListener?.invoke()
        dialog.dismiss()
    }
}
