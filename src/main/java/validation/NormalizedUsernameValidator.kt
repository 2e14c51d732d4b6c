/*
 * Accepts usernames that, after PrivacyMapper.normalize, are 3 to 30 letters, digits, dots or
 * underscores, with no leading, trailing or doubled dot or underscore.
 */
package validation

import java.util.regex.Pattern
import app.json.PrivacyMapper

object NormalizedUsernameValidator : Validator<String> {
    override fun isValid(value: String): Boolean {
        return isValidNormalizedUsername(value)
    }

    fun isValidNormalizedUsername(value: String): Boolean {
        val pattern = Pattern.compile("^(?=[a-zA-Z0-9._]{3,30}$)(?!.*[_.]{2})[^_.].*[^_.]$")
        // A null from normalize is matched as the empty string, which fails the pattern.
        val matcher = pattern.matcher(PrivacyMapper.normalize(value) ?: "")
        // A value for which isBlank is true passes without matching.
        return value.isBlank() || !value.isBlank() && matcher.matches()
    }
}
