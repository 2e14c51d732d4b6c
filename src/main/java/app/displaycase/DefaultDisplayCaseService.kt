/*
 * Sends create, update and delete requests for display cases through displayCaseApi and reports
 * the results to a nullable DisplayCaseCallbacks. Each public method builds its request,
 * subscribes on schedulers.secondaryFlow, observes on schedulers.primaryFlow and keeps the
 * subscription in disposables. A private response/error pair then turns the answer into callback
 * calls. Successful create and delete record the case id in UserSession.changedDisplayCaseIds(),
 * and a delete whose body reports success also removes local rows through displayCaseDao. Every
 * failure, whatever the operation, is reported through onSearchError.
 */
package app.displaycase

import app.chat.UserSession
import app.feed.nav.DualFlowProvider
import app.feed3.DisplayCaseDao
import app.logging.AppLog
import util.UriUtils
import app.network.api.DisplayCaseApi
import app.network2.NetworkConstants
import android.net.Uri
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.DisplayCase
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.ui.displaycase.share.ShopShareOptions
import disposable.DisposableUtils

/**
 * callback is a mutable var and every use goes through ?., so when it is null requests still run
 * and changed ids are still recorded, but nothing is reported.
 */
class DefaultDisplayCaseService(private val application: TsuApplication, var callback: DisplayCaseCallbacks?): DisplayCaseShareService() {

    override val tag = DefaultDisplayCaseService::class.java.simpleName

    @Inject
    lateinit var displayCaseApi: DisplayCaseApi

    @Inject
    lateinit var displayCaseDao: DisplayCaseDao

    @Inject
    lateinit var schedulers: DualFlowProvider;

    override val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Injection runs in the constructor, so the lateinit api, dao and schedulers fields are set
     * before any request method can reach them.
     */
    init {
        application.appComponent().inject(this)
    }

    /**
     * On success the new case's id is marked as changed before onDisplayCaseSelected receives the
     * case; an error message from handleResponse goes to onSearchError.
     */
    private fun onCreateResponse(response: Response<DataWrapper<DisplayCase>>) {
        ErrorMessages.handleResponse(application, response, {
            UserSession.changedDisplayCaseIds().add(it.id)
            callback?.onDisplayCaseSelected(it)
        }, { message ->
            callback?.onSearchError(message)
        })
    }

    private fun onCreateError(t: Throwable) {
        callback?.onSearchError(ErrorMessages.getErrorMessage(t, application))
    }

    /**
     * Unlike creation, a successful update does not add the id to changedDisplayCaseIds; it only
     * passes the updated case to onDisplayCaseUpdated.
     */
    private fun onUpdateResponse(response: Response<DataWrapper<DisplayCase>>) {
        ErrorMessages.handleResponse(application, response, {
            callback?.onDisplayCaseUpdated(it)
        }, { message ->
            callback?.onSearchError(message)
        })
    }

    private fun onUpdateError(t: Throwable) {
        callback?.onSearchError(ErrorMessages.getErrorMessage(t, application))
    }

    // Reports a refresh on success, otherwise the best available error message
    private fun onDeleteResponse(id: Int, response: Response<*>) {
        // A code in NetworkConstants.successRange is judged by its body: a DataWrapper or
        // TsuResponse with error set counts as failure, any other non-null body counts as success,
        // and a null body gives the generic error.
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", "${response.body()}")

            if (response.body() != null) {
                if (response.body() is DataWrapper<*>) {
                    if (!(response.body() as DataWrapper<*>).error) {
                        UserSession.changedDisplayCaseIds().add(id)
                        callback?.onDisplayCaseRefresh()
                    } else {
                        callback?.onSearchError(ErrorMessages.getResponseMessage(response, application))
                    }
                } else if (response.body() is TsuResponse) {
                    if (!(response.body() as TsuResponse).error) {
                        UserSession.changedDisplayCaseIds().add(id)
                        callback?.onDisplayCaseRefresh()
                    } else {
                        // An empty server message falls back to the generic error text, so this
                        // branch never reports an empty string.
                        val message = (response.body() as TsuResponse).message.ifEmpty {
                            application.getString(R.string.generic_error_message)
                        }
                        callback?.onSearchError(message)
                    }
                } else {
                    UserSession.changedDisplayCaseIds().add(id)
                    callback?.onDisplayCaseRefresh()
                }
            } else {
                callback?.onSearchError(application.getString(R.string.generic_error_message))
            }
        } else {
            // For other codes the error body is read as JSON, where a string "error" field wins
            // over a string "message" field, else getResponseMessage is used. Example:
            // {"error":"Not found"} reports "Not found", while plain text that is not JSON makes
            // JSONObject throw and is reported unchanged.
            val errorBody = response.errorBody()?.string()
            if (errorBody != null) {
                try {
                    val json = JSONObject(errorBody)
                    val errorMessage: String = if (json.has("error") && json.get("error") is String) {
                        json.get("error").toString()
                    } else if (json.has("message") && json.get("message") is String) {
                        json.get("message").toString()
                    } else {
                        ErrorMessages.getResponseMessage(response, application)
                    }
                    callback?.onSearchError(errorMessage)
                } catch (error: Exception) {
                    callback?.onSearchError(errorBody)
                }
            } else {
                callback?.onSearchError(ErrorMessages.getResponseMessage(response, application))
            }
        }
    }

    private fun onDeleteError(t: Throwable) {
        callback?.onSearchError(ErrorMessages.getErrorMessage(t, application))
    }

    /**
     * The form holds name, image, platform and, only when non-null, description. Only the body of
     * the createFormData part is used, so the image is sent under the file's own name rather than
     * "file".
     */
    override fun shareLink(name: String, description: String?, uri: Uri, platform: String) {
        val filePart = UriUtils.toFile(uri)
        val requestBody = MultipartBody.Part.createFormData("image", "file",
            filePart.asRequestBody("application/octet-stream".toMediaType()))

        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("name", name)
            .addFormDataPart("image", filePart.name, requestBody.body)
            .addFormDataPart("platform", platform)
            .apply { if (description != null) addFormDataPart("description", description) }
            .build()

        DisposableUtils.add(
            disposables,
            displayCaseApi.createShop(multipartBody)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onCreateResponse(it) },
                    { onCreateError(it) }
                )
        )
    }

    /**
     * The map step runs before observeOn, so deleteByType(id) runs on secondaryFlow and only when
     * the body's success is exactly true; a null body or null success leaves local rows alone. The
     * unchanged response then goes to onDeleteResponse, which applies its own success rules.
     */
    override fun removeShare(id: Int) {
        DisposableUtils.add(
            disposables,
            displayCaseApi.deleteShop(id)
                .map { onRefreshResponse ->
                    run {
                        if (onRefreshResponse.body()?.success == true) {
                            displayCaseDao.deleteByType(id)
                        }
                        onRefreshResponse
                    }
                }
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onDeleteResponse(id, it) },
                    { onDeleteError(it) }
                )
        )
    }

    /**
     * Null name, description, uri or platform are left out of the form, but each ShopShareOptions
     * value is always sent, so an option missing from shareOptions is sent as "false" rather than
     * omitted.
     */
    override fun updateShare(id: Int, name: String?, description: String?, uri: Uri?, platform: String?, shareOptions: Collection<ShopShareOptions>) {
        val multipartBuild = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        //if not null, add to form body
        name?.let {
            multipartBuild.addFormDataPart("name", name)
        }

        description?.let {
            multipartBuild.addFormDataPart("description", description)
        }
        uri?.apply {
            val filePart = UriUtils.toFile(uri)
            val requestBodyPart = MultipartBody.Part.createFormData("image", "file",
                filePart.asRequestBody("application/octet-stream".toMediaType()))
            multipartBuild.addFormDataPart("image", filePart.name, requestBodyPart.body)
        }

        platform?.let {
            multipartBuild.addFormDataPart("platform", platform)
        }

        //go through the complete list and check if selected set "true" or "false" string
        for (option in ShopShareOptions.values()) {
            multipartBuild.addFormDataPart(option.key, shareOptions.contains(option).toString())
        }

        val multipartBody = multipartBuild.build()

        DisposableUtils.add(
            disposables,
            displayCaseApi.updateShop(id, multipartBody)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onUpdateResponse(it) },
                    { onUpdateError(it) }
                )
        )
    }


}
