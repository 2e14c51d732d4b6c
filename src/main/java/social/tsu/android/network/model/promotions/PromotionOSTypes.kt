/*
 * Integer codes compared against Promotion.os; isAndroidAvailable accepts UNIVERSAL and ANDROID.
 */
package social.tsu.android.network.model.promotions

enum class PromotionOSTypes(val value: Int) {
    UNIVERSAL(0),
    ANDROID(1),
    IOS(2)
}
