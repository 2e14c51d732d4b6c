/*
 * Pins the boundaries of the sign-up checks: four validator objects used as plain predicates, and
 * the SignupValidators factories. The factories return functions of a value and a second argument,
 * always null here, to ValidationResult. An Invalid result is checked only for its string resource
 * id. The password match check takes both fields as one Pair.
 */
package validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import social.tsu.android.R

/**
 * Sign up: the rules the sign-up form checks before it asks the server.
 */
class SignupValidatorsTest {

    @Test
    fun usernamesAreThreeToTwentyFourCharactersWithoutLeadingOrDoubledDotsAndUnderscores() {
        // A single dot and a single underscore between letters are accepted.
        assertTrue(UsernameValidator.isValid("a_b.c"))
        // Two characters is one short of the minimum of three, and 25 is one past the maximum of
        // 24.
        assertFalse(UsernameValidator.isValid("ab"))
        assertFalse(UsernameValidator.isValid("a".repeat(25)))
        assertFalse(UsernameValidator.isValid("a__b"))
        assertFalse(UsernameValidator.isValid("_ab"))
        // A trailing dot is rejected as well.
        assertFalse(UsernameValidator.isValid("ab."))
        assertFalse(UsernameValidator.isValid("a b"))
    }

    @Test
    fun normalizedUsernamesDropAccentsAndAllowThirtyCharactersOrBlank() {
        assertTrue(NormalizedUsernameValidator.isValid("jos\u00e9"))
        assertTrue(NormalizedUsernameValidator.isValid("a".repeat(30)))
        assertFalse(NormalizedUsernameValidator.isValid("a".repeat(31)))
        // Two spaces pass, so this check alone accepts a blank name.
        assertTrue(NormalizedUsernameValidator.isValid("  "))
    }

    @Test
    fun emailsNeedANameAnAtAndADottedDomain() {
        assertTrue(EmailRegexValidator.isValid("new.user+tag@example.com"))
        // A domain with no dot is rejected.
        assertFalse(EmailRegexValidator.isValid("new.user@example"))
        assertFalse(EmailRegexValidator.isValid("example.com"))
        assertFalse(EmailRegexValidator.isValid(" "))
    }

    @Test
    fun passwordsNeedSixCharacters() {
        assertTrue(PasswordValidator.isValid("secret"))
        assertFalse(PasswordValidator.isValid("short"))
        // Six spaces reach the length but still fail, so a blank password is rejected.
        assertFalse(PasswordValidator.isValid("      "))
    }

    @Test
    fun signupFieldChecksGiveTheirMessages() {
        // Any non-empty text passes the empty-field check.
        assertEquals(ValidationResult.Valid, SignupValidators.getEmptyFieldValidator()("x", null))
        assertEquals(R.string.signup_empty_field_validation_error,
            (SignupValidators.getEmptyFieldValidator()("", null) as ValidationResult.Invalid).messageRes)
        assertEquals(R.string.signup_email_validation_error,
            (SignupValidators.getEmailValidator()("nope", null) as ValidationResult.Invalid).messageRes)
        assertEquals(R.string.signup_password_validation_error,
            (SignupValidators.getPasswordValidator()("abc", null) as ValidationResult.Invalid).messageRes)
    }

    @Test
    fun passwordConfirmationMustMatchExactly() {
        val match = SignupValidators.getPasswordMatchValidator()
        // Matching is case-sensitive: Secret1 and secret1 differ.
        assertEquals(ValidationResult.Valid, match(Pair("Secret1", "Secret1"), null))
        assertEquals(R.string.signup_passwords_not_match_error,
            (match(Pair("Secret1", "secret1"), null) as ValidationResult.Invalid).messageRes)
        // Two empty fields match yet give the empty-field message, so emptiness wins over
        // equality.
        assertEquals(R.string.signup_empty_field_validation_error,
            (match(Pair("", ""), null) as ValidationResult.Invalid).messageRes)
    }
}
