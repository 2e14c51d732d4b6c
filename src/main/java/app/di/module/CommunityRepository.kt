/*
 * Exposes group, membership and pending-post requests as LiveData streams of Result values,
 * bridging callback-based service calls to observers. Each request method creates a fresh
 * MutableLiveData, sets it to Loading, passes the id and a private callback wrapping that LiveData
 * to the service, and returns the LiveData at once. The wrapper later replaces Loading with
 * Success or Failure. No state is shared between calls, so each returned LiveData belongs to one
 * request. The last two public methods forward straight to the members service and the analytics
 * helper without any LiveData.
 */
package app.di.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.displaycase.CommunityMemberPresenter
import app.displaycase.MembershipRepository
import app.displaycase.ResponseCallback
import app.resource.Result
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.PendingPost

/**
 * Repository for managing community-related data operations.
 * It handles interactions with the community service and the community members service,
 * and provides LiveData for asynchronous community operations.
 */
class CommunityRepository(
    private val communityService: MembershipRepository,
    private val membersService: CommunityMemberPresenter,
    private val analyticsHelper: AnalyticsHelper,
) {

    /**
     * Loading is set before the service call so observers see it first even if the callback
     * answers synchronously; setting value only works on the main thread, so this must be called
     * there.
     */
    fun getGroup(groupId: Int): LiveData<Result<Group>> {
        val data = MutableLiveData<Result<Group>>()
        data.value = Result.Loading()
        communityService.loadGroup(groupId, GroupCallback(data))
        return data
    }

    fun getMemberships(groupId: Int): LiveData<Result<List<Membership>>> {
        val data = MutableLiveData<Result<List<Membership>>>()
        data.value = Result.Loading()
        communityService.loadMemberships(groupId, MembershipsCallback(data))
        return data
    }

    fun getPendingPosts(communityId: Int): LiveData<Result<List<PendingPost>>> {
        val data = MutableLiveData<Result<List<PendingPost>>>()
        data.value = Result.Loading()
        communityService.loadPendingPosts(communityId, PendingPostsCallback(data))
        return data
    }

    /**
     * The Boolean inside Success is passed through unchanged from the isMember callback.
     */
    fun cancelInvite(communityId: Int): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        data.value = Result.Loading()
        communityService.isMember(communityId, InviteCallback(data))
        return data
    }

    fun joinGroup(community: Group): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        data.value = Result.Loading()
        // Only community.id reaches the service; the other Group fields are not read.
        communityService.leaveGroup(community.id, JoinCallback(data))
        return data
    }

    fun approveMember(applicationId: Int): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        data.value = Result.Loading()
        communityService.joinGroup(applicationId, ApproveCallback(data))
        return data
    }

    /**
     * Same Loading, call, callback pattern as above, keyed by the given membershipId.
     */
    fun removeMember(membershipId: Int): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        data.value = Result.Loading()
        communityService.deleteGroup(membershipId, RemoveCallback(data))
        return data
    }

    /**
     * Returns nothing, so callers get no loading or error state for this call.
     */
    fun updateMembership(membershipId: Int, roleId: Int) {
        membersService.selectMembers(membershipId, roleId)
    }

    fun trackSource(groupId: Int, source: String) {
        analyticsHelper.trackCommunitySource(groupId, source)
    }

    /**
     * Each callback writes only to the LiveData it was built with; because it assigns value, the
     * service must invoke it on the main thread.
     */
    private class GroupCallback(private val liveData: MutableLiveData<Result<Group>>) :
        ResponseCallback<Group> {
        override fun onSuccess(result: Group) { liveData.value = Result.Success(result) }
        /**
         * The service's message is wrapped in a plain Throwable so Result.Failure can carry it; no
         * original exception is kept.
         */
        override fun onFailure(errMsg: String) { liveData.value = Result.Failure(Throwable(errMsg)) }
    }

    private class MembershipsCallback(private val liveData: MutableLiveData<Result<List<Membership>>>) : ResponseCallback<List<Membership>> {
        override fun onSuccess(result: List<Membership>) { liveData.value = Result.Success(result) }
        override fun onFailure(errMsg: String) { liveData.value = Result.Failure(Throwable(errMsg)) }
    }

    private class PendingPostsCallback(private val liveData: MutableLiveData<Result<List<PendingPost>>>) : ResponseCallback<List<PendingPost>> {
        override fun onSuccess(result: List<PendingPost>) { liveData.value = Result.Success(result) }
        override fun onFailure(errMsg: String) { liveData.value = Result.Failure(Throwable(errMsg)) }
    }

    /**
     * This and the three callbacks below have identical bodies and differ only by name.
     */
    private class InviteCallback(private val liveData: MutableLiveData<Result<Boolean>>) : ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) { liveData.value = Result.Success(result) }
        override fun onFailure(errMsg: String) { liveData.value = Result.Failure(Throwable(errMsg)) }
    }

    private class JoinCallback(private val liveData: MutableLiveData<Result<Boolean>>) : ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) { liveData.value = Result.Success(result) }
        override fun onFailure(errMsg: String) { liveData.value = Result.Failure(Throwable(errMsg)) }
    }

    private class ApproveCallback(private val liveData: MutableLiveData<Result<Boolean>>) : ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) { liveData.value = Result.Success(result) }
        override fun onFailure(errMsg: String) { liveData.value = Result.Failure(Throwable(errMsg)) }
    }

    /**
     * If the service calls back more than once, the later result overwrites the earlier one.
     */
    private class RemoveCallback(private val liveData: MutableLiveData<Result<Boolean>>) : ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) { liveData.value = Result.Success(result) }
        override fun onFailure(errMsg: String) { liveData.value = Result.Failure(Throwable(errMsg)) }
    }

}
