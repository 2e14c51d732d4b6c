/*
 * Reports either the produced item or an error message with a code.
 */
package app.displaycase

interface ItemCallback<T> {

    fun onSuccess(item: T)

    fun onError(message: String, errorCode: Int)
}
