/*
 * Reports success or error messages for single items, keyed by item id.
 */
package app.displaycase

interface ItemStatusView: ErrorCallback {

    fun showItemSuccess(id: Int, message: String)

    fun showItemError(id: Int, message: String)

}
