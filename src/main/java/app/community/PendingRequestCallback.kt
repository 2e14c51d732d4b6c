package app.community

import social.tsu.android.network.model.PendingRequest

/**
 * Defines callbacks for a pending request action.
 */
interface PendingRequestCallback {

    /**
     * Triggered when a specific pending [request] was tapped.
     */
    fun onRequestClicked(request: PendingRequest)

    /**
     * Triggered when a specific pending [request] was denied.
     */
    fun onRequestDenied(request: PendingRequest)

    /**
     * Triggered when a specific pending [request] was accepted.
     */
    fun onRequestAccepted(request: PendingRequest)
}
