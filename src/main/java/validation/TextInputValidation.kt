/*
 * Works like EditTextValidation, but the predicate takes a pair: the EditText's current text is
 * paired with the fixed second string of valueComponent, and the result is shown on the
 * TextInputLayout.
 */
package validation

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import social.tsu.android.utils.extensions.setErrorFromResource

object TextInputValidation {
    fun applyResult(
        result: ValidationResult,
        valueComponent: Pair<EditText, String>,
        errorComponent: TextInputLayout,
    ) {
        when (result) {
            is ValidationResult.Invalid -> errorComponent.setErrorFromResource(result.messageRes)
            is ValidationResult.Valid -> errorComponent.error = null
        }
    }

    fun validate(valueComponent: Pair<EditText, String>, errorComponent: TextInputLayout, predicate: (Pair<String, String>, String?) -> ValidationResult): Boolean {
        // With the password-match lambda from SignupValidators, the field text is compared with
        // valueComponent.second.
        val result = predicate(Pair(valueComponent.first.text.toString(), valueComponent.second), null)
        applyResult(result, valueComponent, errorComponent)
        // True means the input is invalid.
        return result !is ValidationResult.Valid
    }
}
