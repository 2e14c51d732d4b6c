/*
 * Receives display case refresh, update and selection events, plus ErrorCallback's error
 * reporting.
 */
package app.displaycase

import social.tsu.android.network.model.DisplayCase

interface DisplayCaseCallbacks : ErrorCallback {
    fun onDisplayCaseRefresh()
    fun onDisplayCaseUpdated(displayCase: DisplayCase)
    fun onDisplayCaseSelected(displayCase: DisplayCase)
}
