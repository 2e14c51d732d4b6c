/*
 * Loads the users who shared a post and exposes them as LiveData of Result. Set postId before
 * calling loadShares. The request runs on schedulers.secondaryFlow, and its response or error goes
 * to ErrorMessages together with a callback, which posts Success or Failure. setUsers publishes a
 * given list without any request, and subscriptions are held in disposables until onCleared.
 */
package share.navigation.args

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.PostsApi
import app.resource.Result
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.ShareListRequest

class SupportUserViewModel(
    private val application: TsuApplication,
    private val postApi: PostsApi,
    private val schedulers: DualFlowProvider
) : ViewModel() {

    private val tag = this.javaClass.simpleName
    /**
     * -1 means unset; loadShares needs a positive value.
     */
    var postId = -1L

    private val mutableState = MutableLiveData<Result<List<UserBaseInfo>>>()
    val state: LiveData<Result<List<UserBaseInfo>>> = mutableState

    private val disposables = CompositeDisposable()

    fun loadShares() {
        if (postId > 0) {
            val callback = object : ResponseCallback<ShareListRequest> {
                override fun onSuccess(data: ShareListRequest) {
                    // A success with null users posts nothing, so observers keep the previous
                    // state.
                    data.users?.let { mutableState.postValue(Result.Success(it)) }
                }

                // Adds nothing beyond the default handling and posts no state here.
                override fun generalError(data: GeneralResponse) {
                    super.generalError(data)
                }

                override fun onFailure(errMsg: String) {
                    mutableState.postValue(Result.Failure(Throwable(errMsg)))
                }
            }

            // Both subscribing and observing run on the secondary scheduler, so state is set with
            // postValue, which LiveData allows off the main thread.
            disposables += postApi.getPostShares(postId)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.secondaryFlow)
                .subscribe(
                    { handleShareResponse(callback, it) },
                    { handleShareError(callback, it) }
                )
        } else {
            // Without a valid postId no request is made; observers get a Failure carrying the
            // general error text.
            mutableState.postValue(Result.Failure(Throwable(application.getString(R.string.general_error))))
        }
    }

    fun setUsers(users: List<UserBaseInfo>) {
        mutableState.postValue(Result.Success(users))
    }

    private fun handleShareResponse(callback: ResponseCallback<ShareListRequest>, response: Response<ShareListRequest>) {
        ErrorMessages.handleResponse(application, response, callback)
    }

    private fun handleShareError(callback: ResponseCallback<ShareListRequest>, error: Throwable) {
        AppLog.warning(tag, "Can't load shares", error)
        ErrorMessages.handleError(application, error, callback)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops an unfinished request from delivering into the callback after the
        // ViewModel is gone.
        disposables.dispose()
    }
}
