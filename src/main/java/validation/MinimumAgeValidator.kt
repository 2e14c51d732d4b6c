package validation

import java.util.Locale
import jy.g_2
import ly.c_2
import ly.j_2

object MinimumAgeValidator : Validator<String> {
    override fun isValid(value: String): Boolean {
        return isOldEnough(value)
    }

    fun isOldEnough(value: String): Boolean {
        // Empty input fails before any parsing is attempted.
        if (value.length == 0) return false
        val birtday = g_2.y0(value, c_2.h(j_2.LONG).o(Locale.US))
        val minimumAge = g_2.r0().p0(16L)
        return birtday.p(minimumAge) || birtday.q(minimumAge)
    }
}
