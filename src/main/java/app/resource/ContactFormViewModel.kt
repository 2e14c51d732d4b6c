/*
 * Form state for a dial code and code entry, with observable error and submit flags for data
 * binding.
 */
package app.resource

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

class ContactFormViewModel : BaseObservable() {

    var email: String = ""
    var dialCode: String = "+"
    var code: String = ""

    val emailError = ObservableField<Int>()
    val codeError = ObservableField<Int>()
    val submitEnabled = ObservableField<Boolean>(false)
    
    /**
     * Keeps only digits, so "+44" yields "44".
     */
    fun getCodeDigits(): String {
        return dialCode.filter { it.isDigit() }
    }
}
