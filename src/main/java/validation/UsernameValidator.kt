/*
 * Accepts 3 to 24 letters, digits, dots or underscores, with no dot or underscore first, last or
 * twice in a row; blank input fails.
 */
package validation

import java.util.regex.Pattern

object UsernameValidator : Validator<String> {
    override fun isValid(value: String): Boolean {
        return isValidUsername(value)
    }

    fun isValidUsername(value: String): Boolean {
        val pattern = Pattern.compile(
            "^(?=[a-zA-Z0-9._]{3,24}$)(?!.*[_.]{2})[^_.].*[^_.]$",
        )
        val matcher = pattern.matcher(value)
        return !value.isBlank() && matcher.matches()
    }
}
