package qrcode

import androidx.lifecycle.ViewModel
import social.tsu.android.helper.AnalyticsHelper

/** The QR code screen's analytics: each tap (save, background, back) is sent as an event. */
class QrCodeViewModel(private val analyticsHelper: AnalyticsHelper) : ViewModel() {

    fun trackEvent(name: String) {
        analyticsHelper.sendEvent(name)
    }
}
