package validation

import androidx.databinding.k_2

class ObservableErrorDisplay<T>(
    private val errorField: k_2<T>,
    private val emptyValue: T,
) : ErrorDisplay {
    override fun clearError() {
        errorField.h(null)
    }

    override fun setErrorVisible(visible: Boolean) {
        // Null clears the error. emptyValue is stored when the field is invalid.
        errorField.h(if (visible) null else emptyValue)
    }
}
