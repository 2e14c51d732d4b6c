/*
 * Accepts any string with at least one character, whitespace included.
 */
package validation

object NonEmptyValidator : Validator<String> {
    override fun isValid(value: String): Boolean {
        return isNotEmpty(value)
    }

    fun isNotEmpty(value: String): Boolean {
        return value.length > 0
    }
}
