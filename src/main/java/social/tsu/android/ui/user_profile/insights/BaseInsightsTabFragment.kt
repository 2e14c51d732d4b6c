/*
 * Base for insights tabs that offers a period picker and an injected ViewModel factory. Picking an
 * item passes its label and a start date to onPeriodSelected, which subclasses implement.
 */
package social.tsu.android.ui.user_profile.insights

import android.view.View
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerFragment
import app.dialog.ActionSheetBuilder
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import social.tsu.android.R

abstract class BaseInsightsTabFragment : DaggerFragment() {
  /**
   * DaggerFragment's injection fills this field in onAttach, and it is used to build ViewModels.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  protected abstract fun onPeriodSelected(stringRes: Int, date: LocalDate)

  protected fun showPeriodDialog(view: View) {
    // This is today in the device zone. Each option subtracts its span from it, so "this week"
    // gives the date seven days earlier.
    val dateNow = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()).toLocalDate()
    ActionSheetBuilder(requireActivity())
      .addItemFromRes(R.string.calendar_dialog_this_week) {
        onPeriodSelected(R.string.calendar_dialog_this_week, dateNow.minusWeeks(1))
      }
      .addItemFromRes(R.string.calendar_dialog_this_2_weeks) {
        onPeriodSelected(R.string.calendar_dialog_this_2_weeks, dateNow.minusWeeks(2))
      }
      .addItemFromRes(R.string.calendar_dialog_this_month) {
        onPeriodSelected(R.string.calendar_dialog_this_month, dateNow.minusMonths(1))
      }
      .show()
  }
}
