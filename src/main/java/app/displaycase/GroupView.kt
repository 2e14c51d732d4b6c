/*
 * Display contract a group screen implements so loading, group details, membership changes and
 * pending requests can be shown, with errors through ErrorCallback.
 */
package app.displaycase

import social.tsu.android.network.model.Group
import social.tsu.android.network.model.PendingRequest

interface GroupView: ErrorCallback {

    fun showProgress()

    fun hideProgress()

    fun showGroups(groups: List<Group>)

    fun showGroupDetail(group: Group)

    fun showJoinedGroup(group: Group)

    fun showLeftGroup(group: Group)

    fun showEmptyState()

    fun showUpdatedGroup(group: Group)

    fun showPendingRequests(pendingRequests: List<PendingRequest>)

}
