/*
 * Stores error state in an ObservableField: clearError and setErrorVisible(true) set null,
 * setErrorVisible(false) sets emptyValue.
 */
package validation

import androidx.databinding.ObservableField

class ObservableErrorDisplay<T>(
    private val errorField: ObservableField<T>,
    private val emptyValue: T,
) : ErrorDisplay {
    override fun clearError() {
        errorField.set(null)
    }

    override fun setErrorVisible(visible: Boolean) {
        errorField.set(if (visible) null else emptyValue)
    }
}
