/*
 * Holds the chosen period label as LiveData, defaulting to the one-week string, and maps label
 * resource ids to Period values with day counts.
 */
package social.tsu.android.ui.user_profile.insights

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import social.tsu.android.R

abstract class BaseInsightsViewModel : ViewModel() {

  val selectedTimelineLabel: MutableLiveData<Int> = MutableLiveData(R.string.calendar_dialog_this_week)

  fun getSelectedTime(): Int {
    // Falls back to the one-week label when the LiveData holds null.
    return selectedTimelineLabel.value ?: R.string.calendar_dialog_this_week
  }

  /**
   * Any other id, including null, yields null.
   */
  fun mapTimelineToPeriod(resId: Int?): Period? = when (resId) {
    R.string.calendar_dialog_this_week -> Period.WEEK
    R.string.calendar_dialog_this_2_weeks -> Period.TWO_WEEKS
    R.string.calendar_dialog_this_month -> Period.MONTH
    R.string.calendar_dialog_three_month -> Period.THREE_MONTHS
    else -> null
  }

  enum class Period(val days: Int) {
    WEEK(7),
    TWO_WEEKS(14),
    MONTH(30),
    THREE_MONTHS(90);
  }
}
