/*
 * Accepts a string only if libphonenumber parses it and judges it a valid number; the companion, a
 * SynchronizedLazy over the private constructor, supplies instances from a Context.
 */
package validation

import android.content.Context
import app.chat.SynchronizedLazy

class PhoneValidator private constructor(private val context: Context) : Validator<String> {
    override fun isValid(value: String): Boolean {
        return isValidPhone(value)
    }

    fun isValidPhone(value: String): Boolean {
        val phoneUtil = io.michaelrocks.libphonenumber.android.PhoneNumberUtil.createInstance(context)
        // With no default region, parsing needs an international number with a leading plus; any
        // parse exception yields false.
        return runCatching {
            phoneUtil.isValidNumber(phoneUtil.parse(value, null))
        }.getOrDefault(false)
    }

    companion object : SynchronizedLazy<PhoneValidator, Context>(::PhoneValidator)
}
