package app.onboarding

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher

/**
 * Formats a phone number field while it is typed, by the rules of the country of the context's
 * locale.
 */
class ThemeColor(context: Context) :
    PhoneNumberFormattingTextWatcher(context.resources.configuration.locales[0].country)
