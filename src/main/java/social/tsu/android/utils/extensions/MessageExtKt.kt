package social.tsu.android.utils.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/*
 * Messages shown by a screen that may be leaving (a finishing activity, a closing fragment): a
 * toast, which stays on screen when the screen goes.
 */

fun showMessage(context: Context?, message: CharSequence?) {
    if (context == null || message.isNullOrEmpty()) return
    Toast.makeText(context.applicationContext, message, Toast.LENGTH_LONG).show()
}

fun showMessage(fragment: Fragment, message: CharSequence?) = showMessage(fragment.context, message)

/** The message with id [res], as a toast. */
fun showToastRes(fragment: Fragment, @StringRes res: Int) = showMessage(fragment.context, fragment.context?.getString(res))

fun showAlert(context: Context?, message: CharSequence?) = showMessage(context, message)
