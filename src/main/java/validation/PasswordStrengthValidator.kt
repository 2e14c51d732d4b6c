package validation

/**
 * The password rule of sign-up: at least [MIN_LENGTH] characters, not all blank.
 */
object PasswordStrengthValidator {
    const val MIN_LENGTH = 6

    fun isValidPassword(value: String): Boolean {
        return !value.isBlank() && value.length >= MIN_LENGTH
    }
}
