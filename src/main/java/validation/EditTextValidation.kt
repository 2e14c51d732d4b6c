/*
 * Runs a predicate over an EditText's text and mirrors the outcome on a TextInputLayout. validate
 * passes the text, with null as the second argument, to the predicate, then hands the result to
 * applyResult, which sets or clears the error.
 */
package validation

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import social.tsu.android.utils.extensions.setErrorFromResource

object EditTextValidation {
    fun applyResult(
        result: ValidationResult,
        valueComponent: EditText,
        errorComponent: TextInputLayout,
    ) {
        when (result) {
            is ValidationResult.Invalid -> errorComponent.setErrorFromResource(result.messageRes)
            is ValidationResult.Valid -> errorComponent.error = null
        }
    }

    fun validate(valueComponent: EditText, errorComponent: TextInputLayout, predicate: (String, String?) -> ValidationResult): Boolean {
        val result = predicate(valueComponent.text.toString(), null)
        applyResult(result, valueComponent, errorComponent)
        // Returns true when the input is invalid, so callers test for failure, not success.
        return result !is ValidationResult.Valid
    }
}
