/*
 * Shows, hides or clears a field's error; both implementations are in this package.
 */
package validation

interface ErrorDisplay {
    fun clearError()

    fun setErrorVisible(visible: Boolean)
}
