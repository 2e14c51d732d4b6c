/*
 * Sign-up form state bound through data binding: plain fields for input, observable fields for
 * per-field error values.
 */
package app.resource

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

class SignUpViewModel : BaseObservable() {

    var username: String = ""
    var email: String = ""
    var password: String = ""

    var token: String? = null
    /**
     * Only this class can set messageRes; outside code only reads it.
     */
    var messageRes: Int? = null
        private set

    val passwordError: ObservableField<Int> = ObservableField()
    val usernameError: ObservableField<Int> = ObservableField()
    val emailError: ObservableField<Int> = ObservableField()
}
