/*
 * Checks that a string looks like an email address by matching it against a fixed regular
 * expression.
 */
package validation

import java.util.regex.Pattern

/**
 * Validator that uses Regex.
 */
object EmailRegexValidator : Validator<String> {
    override fun isValid(value: String): Boolean {
        return isValidEmail(value)
    }

    fun isValidEmail(value: String): Boolean {
        val pattern = Pattern.compile(EMAIL_PATTERN)
        val matcher = pattern.matcher(value)

        // Blank input is rejected whatever the matcher would report.
        return !value.isBlank() && matcher.matches()
    }

    private const val EMAIL_PATTERN = "^([\\w\\-.+_]+@(?:\\w[\\w\\-\\_]+\\.)+[\\w\\-]+)$"
}
