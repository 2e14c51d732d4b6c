package app.network2

import android.content.Context
import app.displaycase.ErrorMessages
import retrofit2.Response
import social.tsu.android.network.model.DataWrapper

/**
 * The body of an answer in the server's DataWrapper envelope, or null when there is none.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Response<*>.getResponseObject(): DataWrapper<T>? = body() as? DataWrapper<T>

/**
 * Delivers the body of a successful answer to onSuccess; any other answer gives onError the
 * server's message (or the generic one).
 */
fun <T> handleResponse(
    context: Context,
    response: Response<T>,
    onSuccess: (T) -> Unit,
    onError: (String) -> Unit
) {
    val body = response.body()
    if (response.code() in NetworkConstants.successRange && body != null) {
        onSuccess(body)
    } else {
        onError(ErrorMessages.fromResponse(response, context))
    }
}
