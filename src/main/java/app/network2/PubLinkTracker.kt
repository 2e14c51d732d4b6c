/*
 * Sends a link event pairing a user's email with the device advertising ID to an analytics
 * tracker. track works on a background thread and reads the advertising ID info. Only when an ID
 * exists and ad tracking is not limited does it hash the lowercased email with MD5 and log the
 * event with a site ID from AppConfig. Lookup failures are logged as warnings and otherwise
 * dropped.
 */
package app.network2

import android.content.Context
import app.config.AppConfig
import app.displaycase.BaseAnalyticsTracker
import app.displaycase.Md5Hasher
import app.logging.AppLog
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.util.Locale
import social.tsu.android.utils.extensions.runInBackground

class PubLinkTracker(private val epsilonService: BaseAnalyticsTracker) {

    private val tag = PubLinkTracker::class.java.simpleName

    private fun sendPubLink(email: String, aaid: String) {
        val hashedEmail = Md5Hasher.md5Hex(email.lowercase(Locale.ROOT))

        AppLog.debug(
            tag,
            "PubLink with original email: $email; hashed email: $hashedEmail; aaid: $aaid"
        )

        epsilonService.logEvent(
            "YOUR_EPSILON_ID",
            hashedEmail,
            aaid,
            AppConfig.EPSILON_SITE_ID.toInt()
        )
    }

    fun track(context: Context, userEmail: String) {
        // getAdvertisingIdInfo blocks and must not be called on the main thread, hence the
        // background block.
        runInBackground {
            try {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                //Check if ad tracking limited - if so not allowed to use the AAID
                val id = advertisingIdInfo.id
                if (id != null && !advertisingIdInfo.isLimitAdTrackingEnabled) {
                    sendPubLink(userEmail, id)
                } else {
                    AppLog.debug(tag, "Skip Epsilon PubLink as the user limited ad tracking")
                }
            } catch (e: IOException) {
                AppLog.warning(
                    tag, "Failed to send PubLink request",
                        e
                )
            } catch (e: GooglePlayServicesNotAvailableException) {
                AppLog.warning(
                    tag, "Failed to send PubLink request",
                        e
                )
            } catch (e: GooglePlayServicesRepairableException) {
                AppLog.warning(
                    tag, "Failed to send PubLink request",
                        e
                )
            }
        }
    }
}
