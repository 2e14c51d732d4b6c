/*
 * Focuses an edit field and shows the soft keyboard, waiting for the window to gain focus if it
 * does not have it yet.
 */
package app.chatutils

import android.content.Context
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.requestFocusAndShowKeyboard() {
    requestFocus()
    if (hasWindowFocus()) {
        showKeyboardIfFocused()
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showKeyboardIfFocused()
                    // The listener is removed after the first focus gain, so the keyboard request
                    // fires only once.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

fun EditText.showKeyboardIfFocused() {
    // The request is skipped if focus has moved elsewhere in the meantime.
    if (isFocused) {
        // Posting runs the request after the work already queued for the view.
        post { this.showKeyboard() }
    }
}

fun EditText.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
