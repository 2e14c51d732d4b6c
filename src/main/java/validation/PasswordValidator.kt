/*
 * Adapts PasswordStrengthValidator's sign-up rule to the Validator interface.
 */
package validation

object PasswordValidator : Validator<String> {
    override fun isValid(value: String): Boolean {
        return PasswordStrengthValidator.isValidPassword(value)
    }
}
