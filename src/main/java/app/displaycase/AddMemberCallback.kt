/*
 * Contract for reporting loading-state changes and error messages during member operations.
 */
package app.displaycase

interface AddMemberCallback {
    fun setLoading(isLoading: Boolean)
    fun onError(error: String)
}
