package dialogs

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A list of actions in a dialog; a destructive action is shown in red. Tapping an action closes
 * the dialog and runs it.
 */
class ActionsDialog(private val activity: Activity) {

    private val titles = ArrayList<CharSequence>()
    private val actions = ArrayList<() -> Unit>()

    fun addAction(@StringRes title: Int, isDestructive: Boolean, action: () -> Unit): ActionsDialog {
        val text = SpannableString(activity.getString(title))
        if (isDestructive) {
            text.setSpan(ForegroundColorSpan(Color.RED), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titles.add(text)
        actions.add(action)
        return this
    }

    fun show(): AlertDialog = AlertDialog.Builder(activity)
        .setItems(titles.toTypedArray()) { dialog, which ->
            dialog.dismiss()
            actions[which]()
        }
        .show()
}
