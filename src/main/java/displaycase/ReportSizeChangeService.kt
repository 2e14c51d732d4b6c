/*
 * Sends a report through UserApi and tells the ItemStatusView given at construction how it went.
 * The request runs on the provider's secondaryFlow and its result arrives on primaryFlow. Clearing
 * disposables ends a request still in flight.
 */
package displaycase

import app.di.dualFlowProvider
import app.di.userApi
import app.displaycase.ErrorMessages
import app.displaycase.ItemStatusView
import app.displaycase.SizeChangeService
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.ReportUserPayload

/**
 * Reports a user (UserApi.reportUser): onSizeChanged(userId, reason). The view hears the outcome
 * through showItemSuccess or showItemError with the user's id.
 */
class ReportSizeChangeService(
    private val application: TsuApplication,
    private val view: ItemStatusView
) : SizeChangeService() {

    override val tag: String = ReportSizeChangeService::class.java.simpleName

    override val disposables = CompositeDisposable()

    private val userApi = application.injector.userApi()
    private val schedulers = application.injector.dualFlowProvider()

    /**
     * width is sent first in ReportUserPayload and is the value passed back to the view in every
     * outcome; height is only sent. Success shows the report_sent string. Failure shows the
     * message taken from the response or from the thrown error.
     */
    override fun onSizeChanged(width: Int, height: Int) {
        disposables.add(
            userApi.reportUser(ReportUserPayload(width, height))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleBooleanResponse(application, response, ErrorMessages.responseCallback<Boolean>(
                        { view.showItemSuccess(width, application.getString(R.string.report_sent)) },
                        { view.showItemError(width, it) }))
                }, { view.showItemError(width, ErrorMessages.errorMessage(it, application)) })
        )
    }
}
