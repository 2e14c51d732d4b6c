/*
 * Fetches account insight data from AccountStatsApi: family-tree pages, overview statistics,
 * per-post statistics, per-post metrics and top supporters. Every public method follows one
 * pattern: subscribe on schedulers.secondaryFlow, observe on schedulers.primaryFlow, add the
 * subscription to disposables, and route the outcome to a private success or failure handler for
 * that request. Success handlers hand the raw Response to ErrorMessages with the caller's
 * callback; only the top-supporters path wraps the callback to unwrap a nested list. Failure
 * handlers delegate to ErrorMessages.handleFailure, except the top-supporters one, which builds
 * the message itself and logs the error.
 */
package app.displaycase

import android.app.Application
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.AccountStatsApi
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.FamilyTreeResponse
import social.tsu.android.network.model.TopSupportersResponse
import social.tsu.android.ui.user_profile.insights.InsightsPostsResponse
import social.tsu.android.ui.user_profile.insights.InsightsTimeFrame
import social.tsu.android.ui.user_profile.insights.PostStatisticsResponse

class DefaultInsightsService(
    private val application: Application,
    private val insightsApi: AccountStatsApi,
    private val schedulers: DualFlowProvider,
) : InsightsRepository() {

    /**
     * Collects all subscriptions from this service, so a single dispose or clear cancels their
     * pending callbacks.
     */
    override val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Used as the log tag for errors, as in onTopSupportersFailure.
     */
    override val tag: String = "${DefaultInsightsService::class.java.simpleName}"

    /* Download a page of the family tree */
    override fun getFamilyTree(page: Int, pageSize: Int, serviceCallback: ResponseCallback<FamilyTreeResponse>) {
        disposables.add(
            insightsApi.getFamilyTreeNew(page, pageSize)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onFamilyTreeSuccess(serviceCallback, it) },
                    { onFamilyTreeFailure(serviceCallback, it) }
                )
        )
    }

    /* Download account stats overview for a period*/
    override fun getPostStatistics(days: Int, serviceCallback: ResponseCallback<PostStatisticsResponse>) {
        // Calls the API's overview endpoint, not its getPostStatistics; the per-post request is
        // made in getPostStatisticsForPeriod. days is forwarded as is.
        disposables.add(
            insightsApi.getOverviewAnalytics(days)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onOverviewSuccess(serviceCallback, it) },
                    { onOverviewFailure(serviceCallback, it) }
                )
        )
    }

    /* Download metrics for a specific post for a period*/
    override fun getPostStatisticsForPeriod(
        postId: Long,
        timeFrame: InsightsTimeFrame,
        count: Int,
        serviceCallback: ResponseCallback<PostStatisticsResponse>,
    ) {
        // All three arguments are forwarded unchanged, with no range check here.
        disposables.add(
            insightsApi.getPostStatistics(postId, timeFrame, count)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onPostInsightsSuccess(serviceCallback, it) },
                    { onPostInsightsFailure(serviceCallback, it) }
                )
        )
    }

    /**
     * Any of username, limit and offset may be null, and a null value is passed through to the API
     * as it is.
     */
    override fun getInsightsPosts(
        username: String?,
        limit: Int?,
        offset: Int?,
        serviceCallback: ResponseCallback<InsightsPostsResponse>,
    ) {

        disposables.add(
            insightsApi.getPostsMetrics(username, limit, offset)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onPostsSuccess(serviceCallback, it) },
                    { onPostsFailure(serviceCallback, it) }
                )
        )
    }

    /**
     * startDate is passed as a raw string and its format is not checked here. The endpoint's body
     * is a TopSupportersResponse, which onTopSupportersSuccess unwraps.
     */
    override fun getUserList(startDate: String, serviceCallback: ResponseCallback<List<UserShortInfo>>) {
        disposables.add(
            insightsApi.getTopSupporters(startDate)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onTopSupportersSuccess(serviceCallback, it) },
                    { onTopSupportersFailure(serviceCallback, it) }
                )
        )
    }

    /**
     * Takes Response<*>, so the compiler does not tie the body type to InsightsPostsResponse; that
     * pairing rests on the API method's declaration.
     */
    private fun onPostsSuccess(
        serviceCallback: ResponseCallback<InsightsPostsResponse>,
        httpResponse: Response<*>
    ) {
        ErrorMessages.handleResponseData(
            application,
            httpResponse,
            serviceCallback
        )
    }

    private fun onPostsFailure(
        serviceCallback: ResponseCallback<InsightsPostsResponse>,
        throwable: Throwable?
    ) {
        ErrorMessages.handleFailure(application, throwable, serviceCallback)
    }

    private fun onTopSupportersSuccess(
        serviceCallback: ResponseCallback<List<UserShortInfo>>,
        httpResponse: Response<*>
    ) {
        // The caller wants List<UserShortInfo>, but the body is a TopSupportersResponse. An
        // anonymous callback adapts it: on success it forwards data.data, and on failure it
        // forwards the message unchanged.
        ErrorMessages.handleResponseData(
            application,
            httpResponse, object : ResponseCallback<TopSupportersResponse> {
                override fun onSuccess(data: TopSupportersResponse) {
                    serviceCallback.onSuccess(data.data)
                }

                override fun onFailure(message: String) {
                    serviceCallback.onFailure(message)
                }
            }
        )
    }

    private fun onTopSupportersFailure(
        serviceCallback: ResponseCallback<List<UserShortInfo>>,
        throwable: Throwable
    ) {
        // Unlike the other failure handlers, this one skips handleFailure. The message comes from
        // errorMessageFor and reaches the caller before the error is logged under tag.
        serviceCallback.onFailure(
            ErrorMessages.errorMessageFor(
                throwable,
                application
            )
        )
        AppLog.error(tag, "Error get top 10 supports", throwable)
    }

    private fun onOverviewSuccess(
        serviceCallback: ResponseCallback<PostStatisticsResponse>,
        httpResponse: Response<*>
    ) {
        // The overview, per-post and family-tree success handlers use handleResponse, while the
        // posts and top-supporters handlers use handleResponseData.
        ErrorMessages.handleResponse(application, httpResponse, serviceCallback)
    }

    private fun onOverviewFailure(
        serviceCallback: ResponseCallback<PostStatisticsResponse>,
        throwable: Throwable?
    ) {
        ErrorMessages.handleFailure(application, throwable, serviceCallback)
    }

    private fun onPostInsightsSuccess(
        serviceCallback: ResponseCallback<PostStatisticsResponse>,
        httpResponse: Response<*>
    ) {
        ErrorMessages.handleResponse(application, httpResponse, serviceCallback)
    }

    private fun onPostInsightsFailure(
        serviceCallback: ResponseCallback<PostStatisticsResponse>,
        throwable: Throwable?
    ) {
        ErrorMessages.handleFailure(application, throwable, serviceCallback)
    }

    private fun onFamilyTreeSuccess(
        serviceCallback: ResponseCallback<FamilyTreeResponse>,
        httpResponse: Response<*>
    ) {
        // Handled the same way as onOverviewSuccess, only typed to FamilyTreeResponse.
        ErrorMessages.handleResponse(application, httpResponse, serviceCallback)
    }

    private fun onFamilyTreeFailure(
        serviceCallback: ResponseCallback<FamilyTreeResponse>,
        throwable: Throwable?
    ) {
        ErrorMessages.handleFailure(application, throwable, serviceCallback)
    }

}
