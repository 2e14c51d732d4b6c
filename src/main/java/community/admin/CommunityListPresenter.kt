/*
 * Bridges a community list screen to CommunityService. The screen's group actions become service
 * calls, and the service answers through this presenter's GroupView methods. Some of those answers
 * are forwarded to the GroupCallbacks view under other names; for example, showJoinedGroup reaches
 * it as onGroupDeleted. The service is created lazily with this presenter as its view. The
 * progress, empty-state, detail and pending-request callbacks are ignored.
 */
package community.admin

import app.displaycase.CommunityRepository
import app.displaycase.CommunityService
import app.displaycase.GroupView
import app.displaycase.ResponseCallback
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.PendingRequest

class CommunityListPresenter(application: TsuApplication, view: GroupCallbacks?) : GroupActionCallbacks(),
    GroupView {

    private var view: GroupCallbacks? = view
    private val api: CommunityRepository by lazy { CommunityService(application, this) }

    override fun showEmptyState() {}

    override fun showGroupDetail(group: Group) {}

    override fun showPendingRequests(requests: List<PendingRequest>) {}

    override fun hideProgress() {}

    override fun showGroups(communities: List<Group>) {
        this.view?.onGroupsListed(communities)
    }

    override fun onGroupJoined(group: Group) {
        // The result of this call comes through the callback object rather than through GroupView.
        // On success the same group is reported via onGroupLoaded, and onFailure passes its text
        // to onGroupError.
        api.dismissCommunity(group, object : ResponseCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                this@CommunityListPresenter.view?.onGroupLoaded(group)
            }

            // A general error is left to ResponseCallback's default generalError; only onFailure
            // reports to the view here.
            override fun generalError(result: GeneralResponse) {
                super.generalError(result)
            }

            override fun onFailure(errMsg: String) {
                this@CommunityListPresenter.view?.onGroupError(errMsg)
            }

        })
    }

    override fun onSearchError(message: String) {
        this.view?.onGroupError(message)
    }

    override fun showJoinedGroup(community: Group) {
        this.view?.onGroupDeleted(community)
    }

    override fun onGroupLeft(group: Group) {
        api.joinCommunity(group)
    }

    override fun showProgress() {}

    override fun onGroupsRefreshed() {
        api.loadSuggestedCommunities()
    }

    override fun onGroupsFailed() {
        api.retry()
    }

    override fun showUpdatedGroup(community: Group) {
        this.view?.onGroupUpdated(community)
    }

    override fun showLeftGroup(community: Group) {
        this.view?.onGroupOpened(community)
    }
}
