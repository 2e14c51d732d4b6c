/*
 * Sends a PubLink sync request through CoreIdSyncApi and only logs the outcome. logEvent
 * subscribes the request on the secondary flow scheduler and keeps the subscription in
 * disposables. The extension handlers in the private companion then log success, an HTTP failure
 * or a thrown error under tag.
 */
package app.displaycase

import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.CoreIdSyncApi
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class DefaultEpsilonService(
    private val epsilonApi: CoreIdSyncApi,
    private val schedulers: DualFlowProvider
) : BaseAnalyticsTracker() {

    /**
     * Each request subscription is added here, so disposing it cancels calls still in flight.
     */
    override val disposables: CompositeDisposable = CompositeDisposable()
    override val tag = DefaultEpsilonService::class.java.simpleName

    override fun logEvent(apikey: String, deh: String, deviceIfa: String, sid: Int) {
        // The api key is not written to the log
        AppLog.debug(tag, "Sending PubLink request with apikey = ***, deh = $deh, device_ifa = $deviceIfa, sid = $sid")

        disposables += epsilonApi.syncCoreId(apikey, deh, deviceIfa, sid)
            .subscribeOn(schedulers.secondaryFlow)
            .subscribe({ onPubLinkResponse(it) }, { onPubLinkError(it) })
    }

    private companion object {

        private fun DefaultEpsilonService.onPubLinkResponse(response: Response<Void>) {
            // A non-2xx status arrives as a normal response rather than a stream error, so it is
            // logged here and not in onPubLinkError.
            if (response.isSuccessful) {
                AppLog.debug(tag, " PubLink was sent")
            } else {
                AppLog.debug(tag, "Failed to send PubLink: ${response.code()} ${response.message()}")
            }
        }

        private fun DefaultEpsilonService.onPubLinkError(e: Throwable) {
            AppLog.warning(tag, "Failed to send PubLink", e)
        }
    }
}
