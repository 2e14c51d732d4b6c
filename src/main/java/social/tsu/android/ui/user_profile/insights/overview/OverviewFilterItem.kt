package social.tsu.android.ui.user_profile.insights.overview

import social.tsu.android.network.model.ChartItem

/**
 * isSelected is a mutable var that counts in equals and hashCode.
 */
data class OverviewFilterItem(
    val filterType: FilterType,
    val icon: Int,
    val counterValue: Long,
    val chartItemList: List<ChartItem> = emptyList(),
    val percentChanges: Int,
    var isSelected: Boolean = false
)
