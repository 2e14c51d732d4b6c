/*
 * Fetches the earnings once per loadEarnings call and publishes Loading, then either Success with
 * the body or Failure with a message, through earnings. The request runs on
 * rxSchedulers.secondaryFlow and its answer arrives on primaryFlow, where the LiveData value is
 * set. Each subscription joins disposables, which are cleared with the view model.
 */
package social.tsu.android.ui.user_profile.insights.earnings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.UserSession
import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.network.api.AccountApi
import app.resource.Result
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.network.model.BalanceType
import social.tsu.android.network.model.EarningTransaction
import social.tsu.android.ui.user_profile.insights.BaseInsightsViewModel

/**
 * The earnings tab's state: the signed-in user's earnings (credit transactions) of each day in the
 * selected period, from AccountApi.
 */
class EarningsViewModel(
    private val application: Application,
    private val accountApi: AccountApi,
    private val rxSchedulers: DualFlowProvider
) : BaseInsightsViewModel() {

    private val disposables = CompositeDisposable()

    private val _earnings = MutableLiveData<Result<List<EarningTransaction>>>()
    val earnings: LiveData<Result<List<EarningTransaction>>> = _earnings

    /** Loads the earnings of the selected period; nothing when no user is signed in. */
    fun loadEarnings() {
        val userId = UserSession.getCurrentUserId() ?: return
        // A selection that mapTimelineToPeriod cannot map also returns with no state change, so
        // the fragment keeps what it shows.
        val period = mapTimelineToPeriod(getSelectedTime()) ?: return
        // Set before the request starts, so the fragment shows its progress bar at once.
        _earnings.value = Result.Loading()
        disposables.add(
            accountApi.getEarningTransactions(BalanceType.CREDIT, userId.toLong(), period.days)
                .subscribeOn(rxSchedulers.secondaryFlow)
                .observeOn(rxSchedulers.primaryFlow)
                .subscribe({ response ->
                    val body = response.body()
                    // A successful status with a null body counts as a failure.
                    _earnings.value = if (response.isSuccessful && body != null) {
                        Result.Success(body)
                    } else {
                        Result.Failure(ErrorMessages.errorMessage(response, application))
                    }
                }, { error ->
                    _earnings.value = Result.Failure(ErrorMessages.errorMessageFor(error, application))
                })
        )
    }

    override fun onCleared() {
        // Clearing disposes any request still running, so its answer is not delivered after the
        // view model is gone.
        disposables.clear()
        super.onCleared()
    }
}
