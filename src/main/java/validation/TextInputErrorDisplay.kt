/*
 * Drives a TextInputLayout's error: clearError and setErrorVisible(true) disable it and set it to
 * null, while setErrorVisible(false) enables it and shows errorText.
 */
package validation

import com.google.android.material.textfield.TextInputLayout

class TextInputErrorDisplay(
    private val errorView: TextInputLayout,
    private val errorText: String,
) : ErrorDisplay {
    override fun clearError() {
        errorView.setErrorEnabled(false)
        errorView.error = null
    }

    override fun setErrorVisible(visible: Boolean) {
        if (visible) {
            errorView.setErrorEnabled(false)
            errorView.error = null
        } else {
            errorView.setErrorEnabled(true)
            errorView.error = errorText
        }
    }
}
