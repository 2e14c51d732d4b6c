package social.tsu.android.ui

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.Guideline
import app.json.SnackbarManager

/** Passes the guideline's top offset once laid out, then unregisters itself. */
class GuidelineTopListener(private val guideline: Guideline) :
  ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    SnackbarManager.setDuration(guideline.top)
    // Unregisters after the first layout pass, so the top offset is passed only once.
    guideline.viewTreeObserver.removeOnGlobalLayoutListener(this)
  }
}
