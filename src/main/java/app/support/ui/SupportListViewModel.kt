/*
 * Loads the users who supported one post and publishes them through supports as a Result.
 * setPostId must be called with a positive id before loadSupports; otherwise a Failure carrying
 * the general error string is posted and no request is made. The request is subscribed on
 * secondaryFlow and observed on primaryFlow. Responses and errors both go to ErrorMessages
 * together with a local ResponseCallback, whose onSuccess and onFailure write Success or Failure
 * into supportsData. The subscription is held in a CompositeDisposable, which is cleared in
 * onCleared.
 */
package app.support.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.PostsApi
import app.resource.Result
import app.rx.RxUtils
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.GeneralResponse

class SupportListViewModel(
    private val application: TsuApplication,
    private val postApi: PostsApi,
    private val schedulers: DualFlowProvider
) : ViewModel() {

    private val logTag = SupportListViewModel::class.java.simpleName
    /**
     * -1 means no post has been set; loadSupports rejects every value that is zero or below, so 0
     * is refused as well.
     */
    private var postId: Long = -1L

    private val supportsData = MutableLiveData<Result<List<UserBaseInfo>>>()
    val supports: LiveData<Result<List<UserBaseInfo>>> = supportsData

    private val disposables = CompositeDisposable()

    fun loadSupports() {

        if (postId <= 0) {
            supportsData.value = Result.Failure(Throwable(application.getString(R.string.general_error)))
            return
        }

        val responseCallback = object : ResponseCallback<List<UserBaseInfo>> {

            override fun onSuccess(result: List<UserBaseInfo>) {
                supportsData.value = Result.Success(result)
            }

            // This override only calls the interface default and sets no value itself, so this
            // path leaves supportsData as it was.
            override fun generalError(response: GeneralResponse) {
                super.generalError(response)
            }

            override fun onFailure(errMsg: String) {
                supportsData.value = Result.Failure(Throwable(errMsg))
            }

        }

        // Registering the subscription in disposables lets onCleared dispose of it, so a late
        // response cannot reach a ViewModel that has been cleared.
        RxUtils.addDisposable(
            disposables,
            postApi.getPostSupporters(postId)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    handleSupportsResponse(responseCallback, response)
                }, { error ->
                    handleSupportsError(responseCallback, error)
                })
        )
    }

    private fun handleSupportsResponse(
        responseCallback: ResponseCallback<List<UserBaseInfo>>,
        response: Response<*>
    ) {
        ErrorMessages.handleResponse(application, response, responseCallback)
    }

    private fun handleSupportsError(
        responseCallback: ResponseCallback<List<UserBaseInfo>>,
        error: Throwable
    ) {
        // The error is logged before ErrorMessages turns it into a callback, so the original
        // throwable is kept in the log.
        AppLog.error(logTag, "Can't load supports", error)
        ErrorMessages.handleError(application, error, responseCallback)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes of the pending requests but keeps the container usable.
        disposables.clear()
    }

    fun setPostId(id: Long) {
        postId = id
    }

}
