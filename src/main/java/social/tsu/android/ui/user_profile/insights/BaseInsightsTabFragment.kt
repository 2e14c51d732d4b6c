package social.tsu.android.ui.user_profile.insights

import android.view.View
import androidx.lifecycle.w0_2
import dagger.android.support.DaggerFragment
import app.dialog.i_2
import javax.inject.Inject
import jy.f_2
import jy.g_2
import jy.r_2
import jy.u_2
import social.tsu.android.R

abstract class BaseInsightsTabFragment : DaggerFragment() {
  @Inject
  lateinit var viewModelFactory: w0_2.b_2

  protected abstract fun onPeriodSelected(stringRes: Int, date: g_2)

  protected fun showPeriodDialog(view: View) {
    // dateNow is taken once, so every option measures from the same instant.
    val dateNow = u_2.a0(f_2.t(), r_2.m()).q()
    i_2(requireActivity())
      .f(R.string.calendar_dialog_this_week) {
        // Each option passes its own label resource, so the receiver can show and map the chosen
        // period.
        onPeriodSelected(R.string.calendar_dialog_this_week, dateNow.n0(1))
      }
      .f(R.string.calendar_dialog_this_2_weeks) {
        onPeriodSelected(R.string.calendar_dialog_this_2_weeks, dateNow.n0(2))
      }
      .f(R.string.calendar_dialog_this_month) {
        onPeriodSelected(R.string.calendar_dialog_this_month, dateNow.l0(1))
      }
      .h()
  }
}
