/*
 * Wire form of a promotion that Moshi reads and writes directly, with start and end dates kept as
 * raw strings until PromotionJsonAdapter converts them.
 */
package social.tsu.android.network.model.promotions

import com.squareup.moshi.Json

/**
 * Fields and their order mirror Promotion, so the adapter can copy them by position.
 */
data class PromotionJson(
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
    @Json(name = "start_date") val startDate: String?,
    @Json(name = "end_date") val endDate: String?
)
