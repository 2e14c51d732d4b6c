/*
 * Fetches three kinds of Alvania data (master ref, page menu, document info) through AlvaniaApi
 * and turns each reply into a Result on its own LiveData. Each fetch method subscribes on
 * schedulers.secondaryFlow, observes on schedulers.primaryFlow, and hands the Retrofit Response to
 * a matching handler, which branches on status code and body type. Stream errors go to a separate
 * on...Error method instead. All subscriptions share one CompositeDisposable that onCleared
 * disposes. The fetches do not depend on one another, and each completed reply overwrites the
 * previous value on its LiveData.
 */
package app.di.factories

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.AlvaniaApi
import app.network2.NetworkConstants
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import app.resource.Result
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.alvania.DocumentInfoResponse
import social.tsu.android.network.model.alvania.MasterRefResponse
import social.tsu.android.network.model.alvania.PageMenuResponse

/**
 * Loads the Alvania master ref, page menu and document info. Each result is published as a Result
 * on its own LiveData.
 */
class AlvaniaViewModel(private val application: TsuApplication,
                       private val schedulers: DualFlowProvider,
                       private val alvaniaApi: AlvaniaApi
) : ViewModel() {

    /**
     * Used as the Log.d tag by the three fetch methods; it evaluates to "AlvaniaViewModel".
     */
    private val tag: String = AlvaniaViewModel::class.java.simpleName

    /**
     * Writes go through this private field, and observers get only the read-only
     * masterRef.
     */
    private val masterRefData: MutableLiveData<Result<MasterRefResponse>> = MutableLiveData()
    val masterRef: LiveData<Result<MasterRefResponse>>
        get() = masterRefData

    /**
     * Holds no value until the first fetchPageMenu reply or error arrives, so observers see
     * nothing before that.
     */
    private val pageMenuData: MutableLiveData<Result<PageMenuResponse>> = MutableLiveData()
    val pageMenu: LiveData<Result<PageMenuResponse>>
    get() = pageMenuData

    /**
     * Exposed through documentResponse(), which returns this same instance on every call, so
     * observers attached through separate calls share one stream.
     */
    private val documentInfoData: MutableLiveData<Result<DocumentInfoResponse>> = MutableLiveData()
    fun documentResponse(): LiveData<Result<DocumentInfoResponse>> =
        documentInfoData

    /**
     * Collects the subscription from every fetch call so that onCleared can cancel all pending
     * requests at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Takes no arguments. An HTTP reply of any status code reaches handleMasterRefResponse, and
     * only failures of the stream itself reach onMasterRefError.
     */
    fun fetchMasterRef() {
        Log.d(tag, "getMasterRef() -- triggered")
        // subscribeOn sets where the request is made. observeOn moves the callbacks to
        // primaryFlow, which must be the main thread because the handlers assign LiveData.value,
        // and Android only allows that on the main thread.
        val ref: Disposable =
            alvaniaApi.getMasterRef()
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                        { t -> handleMasterRefResponse(t) },
                        { onMasterRefError(it) }
                )
        // The plusAssign operator adds the subscription to the composite. If the composite has
        // already been disposed, RxJava disposes the new subscription at once.
        disposables += ref
    }

    /**
     * Passes ref, q and orderings to AlvaniaApi.searchPages unchanged. The outcome is published to
     * pageMenu.
     */
    fun fetchPageMenu(ref : String, q : String, orderings : String) {
        Log.d(tag, "getPageMenu() -- triggered")

        // Uses the same scheduler pair as fetchMasterRef. Replies go to handlePageMenuResponse and
        // stream failures go to onPageMenuError.
        val reference : Disposable =
                alvaniaApi.searchPages(ref, q, orderings)
                        .subscribeOn(schedulers.secondaryFlow)
                        .observeOn(schedulers.primaryFlow)
                        .subscribe(
                                { t -> handlePageMenuResponse(t) },
                                { onPageMenuError(it) }
                        )
        // Registered so that onCleared can cancel this request too.
        disposables += reference
    }

    /**
     * Passes ref and q to AlvaniaApi.searchDocuments unchanged. The outcome is published to
     * documentResponse().
     */
    fun fetchDocument(ref: String, q: String) {
        Log.d(tag, "getDocumentInfo() -- triggered")

        // Same pattern for documents. Replies go to handleDocumentInfoResponse and stream failures
        // go to onDocumentInfoError.
        val reference : Disposable =
                alvaniaApi.searchDocuments(ref, q)
                        .subscribeOn(schedulers.secondaryFlow)
                        .observeOn(schedulers.primaryFlow)
                        .subscribe(
                                { t -> handleDocumentInfoResponse(t)},
                                { onDocumentInfoError(it) }
                        )
        disposables += reference
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels in-flight requests so that no handler writes to the LiveData after the ViewModel
        // is gone. A disposed composite cannot be reused, so any fetch after this point is
        // cancelled as soon as it is added.
        disposables.dispose()
    }

    /**
     * Publishes the master ref on success, or a failure for error bodies and error codes.
     */
    private fun handleMasterRefResponse(response: Response<*>) {
        // Codes inside NetworkConstants.successRange go to the body checks. Every other code goes
        // to the errorBody branch.
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            // The branches are tested in order, so a body that matches both DataWrapper and
            // TsuResponse takes the DataWrapper branch.
            when (response.body()) {
                is DataWrapper<*> -> {
                    val wrapper = response.body() as DataWrapper<*>
                    // When error is false, the body is cast to MasterRefResponse, so this branch
                    // needs the wrapper body to be that type.
                    if (!wrapper.error) {
                        masterRefData.value = Result.Success(response.body() as MasterRefResponse)
                    } else {
                        // The cast to Response<TsuResponse> is unchecked because of generic
                        // erasure, so it does not fail here. The Failure that follows always
                        // carries the fixed text "Error occurred".
                        ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                        masterRefData.value = Result.Failure(Throwable("Error occurred"))
                    }
                }
                is TsuResponse -> {
                    val tsuResponse = response.body() as TsuResponse
                    // Mirrors the DataWrapper check, using TsuResponse.error to decide between
                    // Success and Failure.
                    if (!tsuResponse.error) {
                        masterRefData.value = Result.Success(response.body() as MasterRefResponse)
                    } else {
                        val errorMessage = tsuResponse.message.let {
                            if (tsuResponse.message.isEmpty()) {
                                application.getString(R.string.generic_error_message)
                            } else {
                                tsuResponse.message
                            }
                        }
                        masterRefData.value = Result.Failure(Throwable("Error occurred"))
                    }
                }
                else -> {
                    // Any other non-null body type is treated as success. A null body, for example
                    // an empty 2xx reply, becomes a Failure.
                    if (response.body() != null) {
                        masterRefData.value = Result.Success(response.body() as MasterRefResponse)
                    } else {
                        val errorMessage = application.getString(R.string.generic_error_message)
                        masterRefData.value = Result.Failure(Throwable("Error occurred"))
                    }
                }
            }
        } else {
            // OkHttp's ResponseBody.string() consumes the error body, so it can be read only once.
            // The result is null when the reply has no error body, which leads to the showError
            // path below.
            val errorResponse = response.errorBody()?.string()
            if (errorResponse != null) {
                try {
                    // JSONObject throws JSONException when the text is not a JSON object, and the
                    // catch below turns that into a Failure.
                    val json = JSONObject(errorResponse)
                    // Traced cases: {"error":"bad"} takes this branch;
                    // {"error":true,"message":"x"} takes the next, because error is not a String
                    // but message is; {"error":true} or a body without "error" falls to showError.
                    // Each case publishes the same Failure text.
                    if (json.has("error") && json.get("error") is String) {
                        val error = json.get("error").toString()
                        masterRefData.value = Result.Failure(Throwable("Error occurred"))
                    } else if (json.has("error") && json.opt("message") is String) {
                        val message = json.get("message").toString()
                        masterRefData.value = Result.Failure(Throwable("Error occurred"))
                    } else {
                        ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                        masterRefData.value = Result.Failure(Throwable("Error occurred"))

                    }
                } catch (e: Exception) {
                    // Catches JSON parse failures as well as any exception thrown inside the
                    // branches above, such as one from showError, so a reply still always ends in
                    // a Failure.
                    masterRefData.value = Result.Failure(Throwable("Error occurred"))

                }
            } else {
                // Reached for a non-success code with no error body. The user-facing error and the
                // published Failure both happen here.
                ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                masterRefData.value = Result.Failure(Throwable("Error occurred"))
            }
        }
    }

    private fun onMasterRefError(e: Throwable) {
        // The Failure carries a fixed message regardless of e, so observers cannot tell a timeout
        // from any other stream failure.
        masterRefData.value =  Result.Failure(Throwable("Connection error occurred when trying to retrieve data."))
    }

    /**
     * Publishes the page menu on success, or a failure for error bodies and error codes.
     */
    private fun handlePageMenuResponse(response: Response<*>) {
        // Follows the same steps as handleMasterRefResponse. Only the target LiveData, the
        // PageMenuResponse cast and the failure text differ.
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            when (response.body()) {
                is DataWrapper<*> -> {
                    val wrapper = response.body() as DataWrapper<*>
                    if (!wrapper.error) {
                        pageMenuData.value = Result.Success(response.body() as PageMenuResponse)
                    } else {
                        ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                        pageMenuData.value = Result.Failure(Throwable("Error obtaining page menu data."))
                    }
                }
                is TsuResponse -> {
                    val tsuResponse = response.body() as TsuResponse
                    if (!tsuResponse.error) {
                        pageMenuData.value = Result.Success(response.body() as PageMenuResponse)
                    } else {
                        val errorMessage = tsuResponse.message.let {
                            if (tsuResponse.message.isEmpty()) {
                                application.getString(R.string.generic_error_message)
                            } else {
                                tsuResponse.message
                            }
                        }
                        pageMenuData.value = Result.Failure(Throwable("Error obtaining page menu data."))
                    }
                }
                else -> {
                    if (response.body() != null) {
                        pageMenuData.value = Result.Success(response.body() as PageMenuResponse)
                    } else {
                        val errorMessage = application.getString(R.string.generic_error_message)
                        pageMenuData.value = Result.Failure(Throwable("Error obtaining page menu data."))
                    }
                }
            }
        } else {
            // The error body is read once here and parsed with the same three-way JSON check as
            // for the master ref.
            val errorResponse = response.errorBody()?.string()
            if (errorResponse != null) {
                try {
                    val json = JSONObject(errorResponse)
                    if (json.has("error") && json.get("error") is String) {
                        val error = json.get("error").toString()
                        pageMenuData.value = Result.Failure(Throwable("Error obtaining page menu data."))
                    } else if (json.has("error") && json.opt("message") is String) {
                        val message = json.get("message").toString()
                        pageMenuData.value = Result.Failure(Throwable("Error obtaining page menu data."))
                    } else {
                        ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                        pageMenuData.value = Result.Failure(Throwable("Error obtaining page menu data."))
                    }
                } catch (e: Exception) {
                    // Parse or handling exceptions still publish the page-menu failure text, so
                    // pageMenu never stays silent after a reply.
                    pageMenuData.value = Result.Failure(Throwable("Error obtaining page menu data."))
                }
            } else {
                // A non-success reply with no error body shows the error and then publishes the
                // failure.
                ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                pageMenuData.value = Result.Failure(Throwable("Error obtaining page menu data."))
            }
        }
    }

    private fun onPageMenuError(e: Throwable) {
        // As with the master ref, the published message is fixed and does not depend on e.
        pageMenuData.value = Result.Failure(Throwable("Connection error occurred when trying to retrieve page menu data."))
    }

    /**
     * Publishes the document info on success, or a failure for error bodies and error codes.
     */
    private fun handleDocumentInfoResponse(response: Response<*>) {
        // Same steps again, publishing to documentInfoData with a DocumentInfoResponse cast on the
        // success paths.
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            when (response.body()) {
                is DataWrapper<*> -> {
                    val wrapper = response.body() as DataWrapper<*>
                    if (!wrapper.error) {
                        documentInfoData.value = Result.Success(response.body() as DocumentInfoResponse)
                    } else {
                        ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                        documentInfoData.value = Result.Failure(Throwable("Error obtaining document info."))
                    }
                }
                is TsuResponse -> {
                    val tsuResponse = response.body() as TsuResponse
                    if (!tsuResponse.error) {
                        documentInfoData.value = Result.Success(response.body() as DocumentInfoResponse)
                    } else {
                        val errorMessage = tsuResponse.message.let {
                            if (tsuResponse.message.isEmpty()) {
                                application.getString(R.string.generic_error_message)
                            } else {
                                tsuResponse.message
                            }
                        }
                        documentInfoData.value = Result.Failure(Throwable("Error obtaining document info."))
                    }
                }
                else -> {
                    if (response.body() != null) {
                        documentInfoData.value = Result.Success(response.body() as DocumentInfoResponse)
                    } else {
                        val errorMessage = application.getString(R.string.generic_error_message)
                        documentInfoData.value = Result.Failure(Throwable("Error obtaining document info."))
                    }
                }
            }
        } else {
            val errorResponse = response.errorBody()?.string()
            if (errorResponse != null) {
                try {
                    val json = JSONObject(errorResponse)
                    // The same error-body cases apply: an "error" string, an "error" key with a
                    // "message" string, or neither; each publishes the document-info failure text.
                    if (json.has("error") && json.get("error") is String) {
                        val error = json.get("error").toString()
                        documentInfoData.value = Result.Failure(Throwable("Error obtaining document info."))
                    } else if (json.has("error") && json.opt("message") is String) {
                        val message = json.get("message").toString()
                        documentInfoData.value = Result.Failure(Throwable("Error obtaining document info."))
                    } else {
                        ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                        documentInfoData.value = Result.Failure(Throwable("Error obtaining document info."))
                    }
                } catch (e: Exception) {
                    // Any exception while parsing or handling the error body still ends in a
                    // published Failure.
                    documentInfoData.value = Result.Failure(Throwable("Error obtaining document info."))
                }
            } else {
                // Shows the error and publishes a Failure when a non-success reply has no error
                // body.
                ErrorMessages.showError((response as Response<TsuResponse>?)!!, application)
                documentInfoData.value = Result.Failure(Throwable("Error obtaining document info."))
            }
        }
    }

    private fun onDocumentInfoError(e: Throwable) {
        // Stream-level failures of fetchDocument end here with a fixed connection message,
        // independent of e.
        documentInfoData.value = Result.Failure(Throwable("Connection error occurred when trying to retrieve document info."))
    }
}
