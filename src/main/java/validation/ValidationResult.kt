/*
 * Outcome of a check: Valid, or Invalid with a string resource for the message.
 */
package validation

import androidx.annotation.StringRes

sealed class ValidationResult {
    object Valid : ValidationResult()

    data class Invalid(
        @StringRes val messageRes: Int,
    ) : ValidationResult()
}
