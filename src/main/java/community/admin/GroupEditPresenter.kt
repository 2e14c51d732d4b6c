/*
 * Turns a create or edit form submission into CommunityService requests and relays the service's
 * GroupView replies to a CommunityCallbacks view. Both submit paths encode the cover image with
 * ImageResizer into a data URI and send it as the avatar along with the other fields. A failed
 * upload for a community id leads to that community's deletion. Progress callbacks map onto view
 * methods: showProgress calls onLoadFailed and hideProgress calls onRefresh.
 */
package community.admin

import android.net.Uri
import app.displaycase.CommunityRepository
import app.displaycase.CommunityService
import app.displaycase.GroupPrivacy
import app.displaycase.GroupView
import app.json.ImageResizer
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.PendingRequest

class GroupEditPresenter(application: TsuApplication, view: CommunityCallbacks?) : PostUploadCallbacks(), GroupView {

    private val api: CommunityRepository by lazy { CommunityService(application, this) }
    private var view: CommunityCallbacks? = view

    override fun showGroupDetail(group: Group) {
        view?.onGroupSelected(group)
    }

    override fun showPendingRequests(requests: List<PendingRequest>) {}

    override fun onPostCreated(
        name: String,
        description: String,
        categoryId: Int,
        allowMemberPostsInput: Boolean,
        visibility: GroupPrivacy,
        coverUri: Uri
    ) {
        // The encoding runs synchronously on the calling thread before createCommunity is called,
        // so the request carries the encoded image rather than the Uri.
        val avatar = ImageResizer.encodeToDataUri(coverUri)
        api.createCommunity(
            name,
            description,
            categoryId,
            allowMemberPostsInput,
            visibility,
            avatar
        )
    }

    override fun onSearchError(message: String) {
        view?.onMessage(message)
    }

    override fun onUploadFailed(communityId: Int) {
        api.deleteCommunity(communityId)
    }

    override fun showEmptyState() {}

    override fun hideProgress() {
        view?.onRefresh()
    }

    override fun showGroups(communities: List<Group>) {}

    override fun onPostUpdated(
        communityId: Int,
        name: String,
        description: String,
        categoryId: Int,
        allowMemberPostsInput: Boolean,
        visibility: GroupPrivacy,
        coverUri: Uri?
    ) {
        // On update coverUri may be null, unlike on create, and it is passed to the encoder
        // unchanged.
        val avatar = ImageResizer.encodeToDataUri(coverUri)
        api.updateCommunity(
            communityId,
            name,
            description,
            categoryId,
            allowMemberPostsInput,
            visibility,
            avatar
        )
    }

    override fun showProgress() {
        view?.onLoadFailed()
    }

    override fun showJoinedGroup(community: Group) {}

    override fun showLeftGroup(community: Group) {}

    override fun showUpdatedGroup(community: Group) {}
}
