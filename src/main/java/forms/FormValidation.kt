package forms

import android.widget.EditText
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
