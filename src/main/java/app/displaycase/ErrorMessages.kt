package app.displaycase

import android.content.Context
import android.widget.Toast
import app.network2.NetworkConstants
import com.google.gson.Gson
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.TsuResponse

/**
 * Turns the server's answers and request failures into the ResponseCallback calls of the services:
 * a success delivers the result, anything else the server's error message (or a generic one).
 * Holds the members its callers use.
 */
object ErrorMessages {

    private val gson = Gson()

    /**
     * For responses wrapped in DataWrapper: delivers its data, or its message when the server set
     * the error flag. A body of another type is delivered as it is.
     */
    fun <T> handleResponse(context: Context, response: Response<*>, callback: ResponseCallback<T>) =
        handleResultResponse(context, response, callback)

    /**
     * handleResponse with the two outcomes given as functions (see handleResponseWith).
     */
    fun <T> handleResponse(
        context: Context,
        response: Response<DataWrapper<T>>,
        onSuccess: (T) -> Unit,
        onFailure: (String) -> Unit
    ) = handleResponseWith(context, response, onSuccess, onFailure)

    /**
     * Share and unshare answers: a DataWrapper of the new share state.
     */
    fun <T> handleShareResponse(context: Context, response: Response<*>, callback: ResponseCallback<T>) =
        handleResponse(context, response, callback)

    /**
     * For responses whose body is the result itself; a DataWrapper body is unwrapped as in
     * handleResponse.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> handleResultResponse(context: Context, response: Response<*>, callback: ResponseCallback<T>) {
        if (response.code() !in NetworkConstants.successRange) {
            handleErrorBody(context, response, callback)
            return
        }
        when (val body = response.body()) {
            null -> callback.onFailure(context.getString(R.string.generic_error_message))
            is DataWrapper<*> -> if (body.error) {
                failWith(context, body.toGeneralResponse(), callback)
            } else {
                callback.onSuccess(body.data as T)
            }
            else -> callback.onSuccess(body as T)
        }
    }

    /**
     * For requests whose answer carries no result: true on success.
     */
    fun handleBooleanResponse(context: Context, response: Response<*>, callback: ResponseCallback<Boolean>) {
        if (response.code() !in NetworkConstants.successRange) {
            handleErrorBody(context, response, callback)
            return
        }
        val body = response.body()
        if (body is DataWrapper<*> && body.error) {
            failWith(context, body.toGeneralResponse(), callback)
        } else {
            callback.onSuccess(true)
        }
    }

    /**
     * handleResponse with the two outcomes given as functions.
     */
    fun <T> handleResponseWith(
        context: Context,
        response: Response<DataWrapper<T>>,
        onSuccess: (T) -> Unit,
        onFailure: (String) -> Unit
    ) {
        handleResponse(context, response, object : ResponseCallback<T> {
            override fun onSuccess(data: T) = onSuccess(data)

            override fun onFailure(message: String) = onFailure(message)
        })
    }

    /**
     * A ResponseCallback made of the two outcome functions.
     */
    fun <T> responseCallback(onSuccess: (T) -> Unit, onFailure: (String) -> Unit): ResponseCallback<T> =
        object : ResponseCallback<T> {
            override fun onSuccess(data: T) = onSuccess(data)

            override fun onFailure(message: String) = onFailure(message)
        }

    /**
     * The same as responseCallback, for callers that name the handler of a response.
     */
    fun <T> toResponseHandler(onSuccess: (T) -> Unit, onFailure: (String) -> Unit): ResponseCallback<T> =
        responseCallback(onSuccess, onFailure)

    fun messageFor(response: Response<*>, context: Context): String = fromResponse(response, context)

    /**
     * The message shown for a request that failed with this error.
     */
    fun errorMessage(error: Throwable, context: Context): String =
        error.message ?: context.getString(R.string.generic_error_message)

    /**
     * A request that did not reach the server or whose answer could not be read.
     */
    fun handleError(context: Context, error: Throwable, callback: ResponseCallback<*>) {
        callback.onFailure(errorMessage(error, context))
    }

    /**
     * The message for an answer that did not deliver a result: the server's message from a
     * flagged DataWrapper or TsuResponse body, or from the error body, else the generic one.
     */
    fun fromResponse(response: Response<*>, context: Context): String {
        val message = when (val body = response.body()) {
            is DataWrapper<*> -> if (body.error) body.toGeneralResponse().message else null
            is TsuResponse -> if (body.error) body.message else null
            else -> null
        } ?: try {
            response.errorBody()?.string()?.let { gson.fromJson(it, GeneralResponse::class.java) }?.message
        } catch (e: Exception) {
            null
        }
        return if (message.isNullOrEmpty()) context.getString(R.string.generic_error_message) else message
    }

    /** The same as fromResponse. */
    fun getErrorMessage(response: Response<*>, context: Context): String = fromResponse(response, context)

    /** The same as fromResponse. */
    fun getResponseMessage(response: Response<*>, context: Context): String = fromResponse(response, context)

    /** The same as fromResponse. */
    fun errorMessage(response: Response<*>, context: Context): String = fromResponse(response, context)

    /** The same as fromResponse. */
    fun handleErrorResponse(response: Response<*>, context: Context): String = fromResponse(response, context)

    /** The same as errorMessage for a failed request. */
    fun fromThrowable(error: Throwable, context: Context): String = errorMessage(error, context)

    /** The same as errorMessage for a failed request. */
    fun getErrorMessage(error: Throwable, context: Context): String = errorMessage(error, context)

    /** The same as errorMessage for a failed request. */
    fun errorMessageFor(error: Throwable, context: Context): String = errorMessage(error, context)

    /** The same as errorMessage for a failed request. */
    fun messageFor(error: Throwable, context: Context): String = errorMessage(error, context)

    /**
     * A request that failed before an answer came; a missing error gives the generic message.
     */
    fun handleFailure(context: Context, error: Throwable?, callback: ResponseCallback<*>) {
        callback.onFailure(error?.message ?: context.getString(R.string.generic_error_message))
    }

    /** handleResultResponse, for the services that name it so. */
    fun <T> handleResponseData(context: Context, response: Response<*>, callback: ResponseCallback<T>) =
        handleResultResponse(context, response, callback)

    /**
     * handleResultResponse with the outcomes given as functions; onGeneralResponse also gets the
     * server's error answer when there is one.
     */
    fun <T> handleUserResponse(
        context: Context,
        response: Response<*>,
        onSuccess: (T) -> Unit,
        onError: (String) -> Unit,
        onGeneralResponse: (GeneralResponse?) -> Unit = {}
    ) = handleResultResponse(context, response, object : ResponseCallback<T> {
        override fun onSuccess(data: T) = onSuccess(data)

        override fun generalError(response: GeneralResponse) = onGeneralResponse(response)

        override fun onFailure(message: String) = onError(message)
    })

    fun describe(error: Throwable, context: Context): String = errorMessage(error, context)

    /**
     * Shows the message of an answer that did not carry a result to the user.
     */
    fun showError(response: Response<*>, context: Context) {
        Toast.makeText(context, fromResponse(response, context), Toast.LENGTH_LONG).show()
    }

    fun show(response: Response<*>, context: Context) = showError(response, context)

    private fun handleErrorBody(context: Context, response: Response<*>, callback: ResponseCallback<*>) {
        val general = try {
            response.errorBody()?.string()?.let { gson.fromJson(it, GeneralResponse::class.java) }
        } catch (e: Exception) {
            null
        }
        if (general != null) {
            failWith(context, general, callback)
        } else {
            callback.onFailure(context.getString(R.string.generic_error_message))
        }
    }

    private fun failWith(context: Context, general: GeneralResponse, callback: ResponseCallback<*>) {
        callback.generalError(general)
        callback.onFailure(general.message ?: context.getString(R.string.generic_error_message))
    }
}
