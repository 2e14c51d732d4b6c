package social.tsu.android.utils.extensions

import android.app.Activity
import androidx.fragment.app.Fragment

/*
 * The full-screen members the post statistics screen calls: into full screen (undone by
 * exitFullscreen) and the height its content is moved down by under the status bar.
 */

/** Hides the system bars, as runIntoFullscreen does without a scope to bring them back. */
fun Activity.enterFullscreen() = runIntoFullscreen()

/** The status bar's height, the top inset of a layout drawn under it. */
fun Fragment.getTopInset(): Int = requireContext().getStatusBarHeight()
