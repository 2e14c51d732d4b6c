package dialogs

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A dialog that tells the user something: a title, a description, and a button to act on it
 * beside one to close it.
 */
class InfoDialogBuilder(private val activity: Activity) {

    private val builder = AlertDialog.Builder(activity)

    fun setTitle(@StringRes title: Int): InfoDialogBuilder = apply { builder.setTitle(title) }

    fun setDescription(@StringRes description: Int): InfoDialogBuilder = apply { builder.setMessage(description) }

    fun setPositiveButton(@StringRes text: Int, onClick: () -> Unit): InfoDialogBuilder = apply {
        builder.setPositiveButton(text) { dialog, _ ->
            dialog.dismiss()
            onClick()
        }
    }

    fun setNegativeButton(@StringRes text: Int): InfoDialogBuilder = apply {
        builder.setNegativeButton(text) { dialog, _ -> dialog.dismiss() }
    }

    fun show(): AlertDialog = builder.show()
}
