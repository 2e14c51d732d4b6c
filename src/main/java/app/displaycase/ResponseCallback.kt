/*
 * Only onFailure must be implemented, because success and general error default to doing nothing.
 */
package app.displaycase

import social.tsu.android.network.model.GeneralResponse

interface ResponseCallback<T> {

    fun onSuccess(data: T) {}

    fun generalError(response: GeneralResponse) {}

    fun onFailure(message: String)
}
