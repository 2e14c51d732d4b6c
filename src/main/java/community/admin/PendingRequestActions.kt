/*
 * Actions a pending-membership-request screen can trigger; PendingRequestPresenter implements
 * them.
 */
package community.admin

import social.tsu.android.network.model.PendingRequest

abstract class PendingRequestActions {
    abstract fun approveRequest(pending: PendingRequest)
    abstract fun declineRequest(pending: PendingRequest)
    abstract fun dismissRequest(id: Int)
}
