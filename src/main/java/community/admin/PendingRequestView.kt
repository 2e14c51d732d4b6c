/*
 * Screen-side callbacks that PendingRequestPresenter uses to show loaded requests, errors, and
 * approved or removed ids.
 */
package community.admin

import social.tsu.android.network.model.PendingRequest

interface PendingRequestView {
    fun showPendingRequests(requests: List<PendingRequest>)
    fun showError(message: String)
    fun onRequestApproved(id: Int)
    fun onRequestRemoved(id: Int)
}
