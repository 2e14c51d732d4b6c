package forms

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import validation.ErrorDisplay
import validation.Validator

/**
 * Checks the field's text with [validator] and shows or clears the error on [errorDisplay].
 * Returns true when the text is valid.
 */
fun validateAndReport(field: EditText, validator: Validator<String>, errorDisplay: ErrorDisplay): Boolean {
    val valid = validator.isValid(field.text?.toString() ?: "")
    errorDisplay.setErrorVisible(valid)
    return valid
}

/**
 * Checks the field's text with [validator] each time it changes and shows or clears the error on
 * [errorDisplay]; disposing the result stops the checks.
 */
fun EditText.addReactiveValidator(validator: Validator<String>, errorDisplay: ErrorDisplay): Disposable {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            errorDisplay.setErrorVisible(validator.isValid(s?.toString() ?: ""))
        }
    }
    addTextChangedListener(watcher)
    return Disposables.fromAction { removeTextChangedListener(watcher) }
}

/**
 * Runs [action] each time the view loses the focus.
 */
fun View.setAfterFocusLost(action: () -> Unit) {
    setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) action() }
}

/**
 * validateAndReport for this field.
 */
@JvmName("validateFieldAndReport")
fun EditText.validateAndReport(validator: Validator<String>, errorDisplay: ErrorDisplay): Boolean =
    validateAndReport(this, validator, errorDisplay)
