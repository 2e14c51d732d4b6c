package app.displaycase

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

abstract class BaseService {

    abstract val tag: String;

    abstract val disposables: CompositeDisposable;

    /**
     * After dispose() the container stays disposed, so anything added to it later is disposed at
     * once.
     */
    open fun disposeAll() {
        disposables.dispose()
    }

    /** The server's message for an answer that carried no result (ErrorMessages.fromResponse). */
    protected fun Response<*>.getErrorMessage(context: Context): String = ErrorMessages.fromResponse(this, context)

    /** A request that failed before an answer came. */
    protected fun handleError(context: Context, error: Throwable, callback: ResponseCallback<*>) =
        ErrorMessages.handleError(context, error, callback)

    protected fun handleError(context: Context, error: Throwable, callback: ItemCallback<*>) =
        callback.onError(ErrorMessages.errorMessage(error, context), 0)

    /** Delivers a DataWrapper answer's data, or its error message. */
    protected fun <T> handleResponseDataWrapper(context: Context, response: Response<*>, callback: ResponseCallback<T>) =
        ErrorMessages.handleResponse(context, response, callback)


}
