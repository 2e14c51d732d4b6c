/*
 * Verification form state: email, password, phone and country code inputs, OTP tracking fields,
 * and observable per-field, server and loading flags for data binding.
 */
package app.resource

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import app.feed.nav.BirthDate

class VerificationViewModel : BaseObservable() {

    var email: String = ""
    var password: String = ""
    var phoneNumber: String = ""

    val countries = ObservableField<BirthDate>()

    var countryCode: String = "+"
    var code: String = ""
    var otpRequestId: String? = null
    /**
     * Null means no country index has been set.
     */
    var selectedCountryIndex: Int? = null
    /**
     * Stored as the string "false" rather than a Boolean.
     */
    var codeSentFlag: String = "false"

    val emailError = ObservableField<Int>()
    val passwordError = ObservableField<Int>()
    val codeError = ObservableField<Int>()
    val phoneError = ObservableField<Int>()
    val countryError = ObservableField<Int>()

    val serverError = ObservableField<Int>()
    val isLoading = ObservableField<Boolean>(false)

}
