/*
 * Promotion model with real Date bounds, built by PromotionJsonAdapter from the wire form, plus
 * checks for whether it runs on a given date and is meant for Android.
 */
package social.tsu.android.network.model.promotions

import com.squareup.moshi.Json
import java.util.Date

data class Promotion(
    val id: Int,
    @Json(name = "appearance_count") val appearanceCount: Int,
    @Json(name = "appearance_frequency") val appearanceFrequency: Int,
    val title: String?,
    val message: String?,
    val icon: String?,
    @Json(name = "button_title") val buttonTitle: String?,
    @Json(name = "cancel_button_title") val cancelButtonTitle: String?,
    val active: Boolean,
    @Json(name = "destination_url") val destinationUrl: String?,
    val type: Int,
    @Json(name = "button_action") val buttonAction: Int,
    val os: Int?,
    @Json(name = "start_date") val startDate: Date?,
    @Json(name = "end_date") val endDate: Date?
) {
    /**
     * Both bounds are strict and required: a null start or end date gives false, and a date equal
     * to either bound falls outside the window.
     */
    fun isActiveForDate(date: Date): Boolean {
        return active &&
            (startDate?.before(date) ?: false) &&
            (endDate?.after(date) ?: false)
    }

    /**
     * A null os matches neither code, so the result is false.
     */
    fun isAndroidAvailable(): Boolean {
        return os == PromotionOSTypes.UNIVERSAL.value ||
            os == PromotionOSTypes.ANDROID.value
    }
}
