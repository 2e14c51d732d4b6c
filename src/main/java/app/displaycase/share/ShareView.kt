/*
 * Callbacks a share screen gets from its presenter: results, errors and completion.
 */
package app.displaycase.share

import social.tsu.android.network.model.DisplayCase

interface ShareView {
    fun onDisplayCaseOpened(displayCase: DisplayCase)
    fun onError(message: String)
    fun onComplete()
    fun onDisplayCaseChanged(displayCase: DisplayCase)
}
