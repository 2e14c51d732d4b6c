/*
 * Fetches promotions from the network with RxJava, turns each outcome into a Result posted to the
 * promotions LiveData, and caches successful lists through the DAO in coroutines. fetchPromotions
 * subscribes on the secondary scheduler and observes on the primary one, then hands each response
 * to handlePromotionsResponse or each transport error to handlePromotionsError. Subscriptions
 * collect in a CompositeDisposable that onCleared disposes. getUnseenPromotions and
 * setPromotionViewed work only on the cached rows for the current user, apart from the network
 * path. isPromotionsUnavailable reads whatever result was last delivered.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.UserSession
import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.feed3.PromotionsDao
import app.logging.AppLog
import app.network.api.PromotionsApi
import app.network2.NetworkConstants
import app.resource.Result
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response
import app.rx.RxUtils
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.promotions.Promotion
import social.tsu.android.network.model.promotions.PromotionsResponse

class PromotionsViewModel(
    private val application: TsuApplication,
    private val schedulers: DualFlowProvider,
    private val promotionsApi: PromotionsApi,
    private val promotionsDao: PromotionsDao,
) : ViewModel() {
    /**
     * Written with postValue, so results can be set from any thread; observers see only the latest
     * value.
     */
    private val _promotions = MutableLiveData<Result<PromotionsResponse>>()
    val promotions: LiveData<Result<PromotionsResponse>> get() = _promotions
    private val disposables = CompositeDisposable()

    private fun handlePromotionsResponse(response: Response<*>) {
        val code = response.code()
        // Inside the success range the body decides the outcome, because wrapped bodies can still
        // report an error flag.
        if (code in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            // DataWrapper and TsuResponse bodies are checked for their error flag; any other
            // non-null body is cast straight to PromotionsResponse.
            when (val body = response.body()) {
                is DataWrapper<*> -> {
                    if (body.error) {
                        val errorMsg = ErrorMessages.errorMessage(response, application)
                        AppLog.error(TAG, "getPromotions: $errorMsg")
                        _promotions.postValue(Result.Failure(Throwable(errorMsg)))
                    } else {
                        val promotions = body as PromotionsResponse
                        saveToDatabase(promotions.data)
                        _promotions.postValue(Result.Success(promotions))
                    }
                }
                is TsuResponse -> {
                    if (body.error) {
                        var errorMsg = body.message
                        // An empty server message falls back to the generic error text so the
                        // failure never carries a blank message.
                        if (errorMsg.isEmpty()) errorMsg = application.getString(R.string.generic_error_message)
                        AppLog.error(TAG, "getPromotions: $errorMsg")
                        _promotions.postValue(Result.Failure(Throwable(errorMsg)))
                    } else {
                        val promotions = body as PromotionsResponse
                        saveToDatabase(promotions.data)
                        _promotions.postValue(Result.Success(promotions))
                    }
                }
                else -> {
                    if (body != null) {
                        val promotions = body as PromotionsResponse
                        saveToDatabase(promotions.data)
                        _promotions.postValue(Result.Success(promotions))
                    } else {
                        val errorMsg = application.getString(R.string.generic_error_message)
                        AppLog.error(TAG, "getPromotions: $errorMsg")
                        _promotions.postValue(Result.Failure(Throwable(errorMsg)))
                    }
                }
            }
        } else {
            // The error body is read once into a string, since an OkHttp response body can be
            // consumed only a single time.
            val errorBody = response.errorBody()?.string()
            if (errorBody != null) {
                // The error body may be JSON carrying an "error" or "message" text
                try {
                    val jsonObject = JSONObject(errorBody)
                    // "error" wins over "message", and only String values count:
                    // {"error":"Expired"} posts "Expired", while {"error":404,"message":"Not
                    // found"} posts "Not found".
                    if (jsonObject.has("error") && jsonObject["error"] is String) {
                        val errorMsg = jsonObject["error"].toString()
                        AppLog.error(TAG, "getPromotions: $errorMsg")
                        _promotions.postValue(Result.Failure(Throwable(errorMsg)))
                    } else if (jsonObject.has("message") && jsonObject["message"] is String) {
                        val errorMsg = jsonObject["message"].toString()
                        AppLog.error(TAG, "getPromotions: $errorMsg")
                        _promotions.postValue(Result.Failure(Throwable(errorMsg)))
                    } else {
                        val errorMsg = ErrorMessages.errorMessage(response, application)
                        AppLog.error(TAG, "getPromotions: $errorMsg")
                        _promotions.postValue(Result.Failure(Throwable(errorMsg)))
                    }
                } catch (e: Exception) {
                    // A body that is not valid JSON is posted as the failure message unchanged.
                    AppLog.error(TAG, "getPromotions: $errorBody")
                    _promotions.postValue(Result.Failure(Throwable(errorBody)))
                }
            } else {
                val errorMsg = ErrorMessages.errorMessage(response, application)
                AppLog.error(TAG, "getPromotions: $errorMsg")
                _promotions.postValue(Result.Failure(Throwable(errorMsg)))
            }
        }
    }

    /**
     * Transport failures are logged with the full throwable, but observers get only the generic
     * message.
     */
    private fun handlePromotionsError(error: Throwable) {
        AppLog.error(TAG, "getPromotions", error)
        val errorMsg = application.getString(R.string.generic_error_message)
        _promotions.postValue(Result.Failure(Throwable(errorMsg)))
    }

    fun fetchPromotions() {
        val disposable = promotionsApi.getPromotions()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                handlePromotionsResponse(it)
            }, {
                handlePromotionsError(it)
            })
        // Keeping the subscription lets onCleared stop a request still in flight.
        RxUtils.addDisposable(disposables, disposable)
    }

    /**
     * The insert runs in viewModelScope, so it is cancelled if the ViewModel is cleared; the
     * Success result is posted without waiting for it.
     */
    private fun saveToDatabase(promotions: List<Promotion>) = viewModelScope.launch {
        AppLog.debug(TAG, "There are ${promotions.size} promotions to be saved")
        promotionsDao.insertPromotions(promotions)
    }

    fun getUnseenPromotions(onLoad: (Int, List<Promotion>) -> Unit) = viewModelScope.launch {
        // With no logged-in user the coroutine ends at once and onLoad is never called.
        val userId = UserSession.getUserId() ?: return@launch
        // The delete finishes before the cached read, so the list handed to onLoad reflects it.
        promotionsDao.deleteUserPromotions(userId)
        val promotions = promotionsDao.getCachedPromotions(userId)
        AppLog.debug(TAG, "User has ${promotions.size} unseen promotions")
        // viewModelScope resumes on the main dispatcher, so the callback runs there after the DAO
        // calls return.
        onLoad(userId, promotions)
    }

    fun setPromotionViewed(promotion: Promotion, status: Int) {
        viewModelScope.launch {
            promotionsDao.updatePromotionStatus(promotion.id, status)
        }
    }

    /**
     * True before any result arrives or after a failure; a value just posted may not be visible
     * yet.
     */
    fun isPromotionsUnavailable() = promotions.value == null || promotions.value is Result.Failure

    companion object {
        private val TAG: String = PromotionsViewModel::class.java.simpleName
    }

    /**
     * Only the Rx subscriptions need manual disposal; coroutines in viewModelScope are cancelled
     * by the framework.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
