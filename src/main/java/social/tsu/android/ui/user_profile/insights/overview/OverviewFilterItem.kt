/*
 * Holds one overview filter's type, icon resource, counter total, chart points and percent change,
 * plus a mutable selection flag that starts false.
 */
package social.tsu.android.ui.user_profile.insights.overview

import social.tsu.android.network.model.ChartItem

/**
 * Because isSelected is a primary-constructor property of a data class, toggling it changes equals
 * and hashCode for the item.
 */
data class OverviewFilterItem(
    val filterType: FilterType,
    val icon: Int,
    val counterValue: Long,
    val chartItemList: List<ChartItem> = emptyList(),
    val percentChanges: Int,
    var isSelected: Boolean = false
) {
    /** The item as the overview's view model names its parts. */
    constructor(type: FilterType, iconRes: Int, totalAmount: Long, chartValues: List<ChartItem>, chartPercentage: Int) :
        this(type, iconRes, totalAmount, chartValues, chartPercentage, false)
}
