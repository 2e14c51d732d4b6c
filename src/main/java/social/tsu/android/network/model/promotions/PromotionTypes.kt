/*
 * Named integer codes matching the values carried in Promotion.type.
 */
package social.tsu.android.network.model.promotions

enum class PromotionTypes(val value: Int) {
    CENTER_ALERT(0),
    TOP_BANNER(1),
    PUSH_TOP_BANNER(2),
    PUSH_BOTTOM_BANNER(3),
    CENTER_ALERT_ON_HOME_PROFILE(4)
}
