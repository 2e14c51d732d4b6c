package app.resource

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import app.onboarding.ThemeColor
import social.tsu.android.network.model.UserProfile

class ProfileFormViewModel(context: Context?) : BaseObservable() {
    var username: String = ""
    var fullName: String = ""
    var email: String = ""
    var countryCode: String = ""
    var otpCode: String = ""
    var password: String = ""
    var phoneNumber: String = ""

    /**
     * Null when no context is given.
     */
    val phoneNumberUtil = context?.let { ThemeColor(it) }

    val usernameValidator = FieldValidator()
    val fullNameValidator = FieldValidator()
    val emailValidator = FieldValidator()
    val phoneValidator = FieldValidator()

    val fullNameError = ObservableField<Int>()
    val phoneError = ObservableField<Int>()
    val submitEnabled = androidx.databinding.ObservableBoolean()

    /**
     * True only while every validator holds 0 or null, meaning no field has an error. Computed on
     * each read, so it relies on FieldValidator.set to notify bindings.
     */
    val formValid = object : androidx.databinding.ObservableBoolean() {
        override fun get(): Boolean {
            return emailValidator.isEmptyValue() &&
                    usernameValidator.isEmptyValue() &&
                    fullNameValidator.isEmptyValue() &&
                    phoneValidator.isEmptyValue()
        }
    }

    /**
     * Copies the given profile's fields into this form and notifies the bindings.
     */
    fun bindProfile(profile: UserProfile?) {
        // A null profile clears every field to an empty string.
        username = profile?.username ?: ""
        email = profile?.email ?: ""
        fullName = profile?.fullName ?: ""

        // Only overwrite the phone number when it differs from the current formatted one.
        if (this.getFormattedPhoneNumber() != (profile?.phoneNumber ?: "")) {
            // Example: current "1 555" formats to "+1555", so a profile value "+1555" keeps the
            // typed text.
            this.phoneNumber = profile?.phoneNumber ?: ""
        }
        // Notify the binding engine that the properties have changed.
        notifyChange()
    }
    /**
     * Returns the phone number as "+" followed by its digits.
     */
    fun getFormattedPhoneNumber(): String {
        // This simply strips all non-digit characters.
        val cleanNumber = phoneNumber.filter { it.isDigit() }
        // Re-add the '+' prefix.
        return "+$cleanNumber"
    }
    /**
     * Any edit clears the phone error; the arguments only match the text-change listener
     * signature.
     */
    fun onPhoneTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        phoneError.set(0)
    }

    fun onFullNameTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fullNameError.set(0)
    }

    /**
     * Inner so that set can reach the enclosing form's formValid.
     */
    inner class FieldValidator : ObservableField<Int>() {
        fun isEmptyValue(): Boolean {
            val value = get()
            // Null counts as empty, so a validator never set reads as no error.
            return (value == 0 || value == null)
        }

        override fun set(value: Int?) {
            super.set(value)
            // formValid holds no stored state, so it needs this explicit notify to refresh bound
            // views.
            formValid.notifyChange()
        }
    }
}
