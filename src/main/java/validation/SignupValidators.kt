/*
 * Holds the signup form's validation lambdas, each mapping a field value to Valid or to Invalid
 * carrying a string resource for the message. Callers fetch them through the getters and pass them
 * to EditTextValidation or TextInputValidation; every lambda ignores its second String? parameter.
 */
package validation

import social.tsu.android.R

object SignupValidators {
    private val emptyFieldValidator: (String, String?) -> ValidationResult = { fieldValue, _ ->
        if (fieldValue.length > 0) {
            ValidationResult.Valid
        } else {
            ValidationResult.Invalid(R.string.signup_empty_field_validation_error)
        }
    }
    private val emailValidator: (String, String?) -> ValidationResult = { fieldValue, _ ->
        if (EmailRegexValidator.isValidEmail(fieldValue)) {
            ValidationResult.Valid
        } else {
            ValidationResult.Invalid(R.string.signup_email_validation_error)
        }
    }
    /**
     * The strength rules live in PasswordStrengthValidator; this lambda only maps its Boolean to
     * the signup password message.
     */
    private val passwordValidator: (String, String?) -> ValidationResult = { password, _ ->
        if (PasswordStrengthValidator.isValidPassword(password)) {
            ValidationResult.Valid
        } else {
            ValidationResult.Invalid(R.string.signup_password_validation_error)
        }
    }
    /**
     * Checks that the first password is non-empty, reusing the empty-field lambda, before
     * comparing the two: ("", "x") yields the empty-field error, ("a", "b") the mismatch error,
     * ("a", "a") Valid.
     */
    private val passwordMatchValidator: (Pair<String, String>, String?) -> ValidationResult = { passwords, _ ->
        val passwordValidationResult = getEmptyFieldValidator()(passwords.first, null)

        if (passwordValidationResult is ValidationResult.Invalid) {
            passwordValidationResult
        } else {
            if (passwords.second == null || passwords.first == passwords.second) {
                ValidationResult.Valid
            } else {
                ValidationResult.Invalid(R.string.signup_passwords_not_match_error)
            }
        }
    }

    fun getEmptyFieldValidator(): (String, String?) -> ValidationResult = emptyFieldValidator

    fun getEmailValidator(): (String, String?) -> ValidationResult = emailValidator

    fun getPasswordValidator(): (String, String?) -> ValidationResult = passwordValidator

    fun getPasswordMatchValidator(): (Pair<String, String>, String?) -> ValidationResult = passwordMatchValidator
}
