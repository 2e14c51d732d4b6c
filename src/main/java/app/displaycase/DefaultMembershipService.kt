package app.displaycase

import app.feed.nav.DualFlowProvider
import app.network.api.CommunityApi
import app.network.api.MembershipApi as MembershipEndpoints
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CommunityResponse
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.MembershipResponse
import social.tsu.android.network.model.PendingPost
import social.tsu.android.network.model.PendingPostsResponse

/**
 * The signed-in user's community memberships over CommunityApi and the membership endpoints, as
 * app.di.module.CommunityRepository calls them. The repository names its calls by what they do but
 * reaches this service under other names: joinGroup(group) calls leaveGroup, approveMember(id)
 * calls joinGroup, removeMember(membershipId) calls deleteGroup and cancelInvite(communityId) calls
 * isMember; each member below does what the repository's call means. The server answers the
 * signed-in user's memberships, so loadMemberships ignores its id.
 */
class DefaultMembershipService(
    private val application: TsuApplication,
    private val communityApi: CommunityApi,
    private val membershipApi: MembershipEndpoints,
    private val schedulers: DualFlowProvider
) : MembershipRepository() {

    override val tag: String = "MembershipService"

    override val disposables = CompositeDisposable()

    /** CommunityRepository.cancelInvite: refuses the user's invitation to community [userId]. */
    override fun isMember(userId: Int, callback: ResponseCallback<Boolean>) {
        loadMemberships(userId, ErrorMessages.responseCallback({ memberships ->
            val membership = memberships.firstOrNull { it.group?.id == userId }
            if (membership == null) {
                callback.onSuccess(false)
            } else {
                request(membershipApi.refuseMembership(membership.id), callback) { response ->
                    ErrorMessages.handleBooleanResponse(application, response, callback)
                }
            }
        }, callback::onFailure))
    }

    override fun loadMemberships(userId: Int, callback: ResponseCallback<List<Membership>>) {
        request(membershipApi.getMemberships(), callback) { response ->
            ErrorMessages.handleResultResponse(application, response, ErrorMessages.responseCallback<MembershipResponse>(
                { callback.onSuccess(it.memberships ?: emptyList()) }, callback::onFailure))
        }
    }

    override fun loadPendingPosts(groupId: Int, callback: ResponseCallback<List<PendingPost>>) {
        request(communityApi.getPendingPosts(groupId), callback) { response ->
            ErrorMessages.handleResultResponse(application, response, ErrorMessages.responseCallback<PendingPostsResponse>(
                { callback.onSuccess(it.posts) }, callback::onFailure))
        }
    }

    /** CommunityRepository.joinGroup: asks to join community [groupId] (a public one at once). */
    override fun leaveGroup(groupId: Int, callback: ResponseCallback<Boolean>) {
        request(communityApi.requestMembership(groupId), callback) { response ->
            ErrorMessages.handleBooleanResponse(application, response, callback)
        }
    }

    /** CommunityRepository.approveMember: accepts membership [groupId] (an application or an invitation). */
    override fun joinGroup(groupId: Int, callback: ResponseCallback<Boolean>) {
        request(membershipApi.acceptMembership(groupId), callback) { response ->
            ErrorMessages.handleBooleanResponse(application, response, callback)
        }
    }

    override fun loadGroup(groupId: Int, callback: ResponseCallback<Group>) {
        request(communityApi.getCommunity(groupId), callback) { response ->
            ErrorMessages.handleResultResponse(application, response, ErrorMessages.responseCallback<CommunityResponse>({
                val group = it.group
                if (group != null) callback.onSuccess(group) else callback.onFailure(it.message ?: "")
            }, callback::onFailure))
        }
    }

    /** CommunityRepository.removeMember: ends membership [groupId]. */
    override fun deleteGroup(groupId: Int, callback: ResponseCallback<Boolean>) {
        request(membershipApi.removeMembership(groupId), callback) { response ->
            ErrorMessages.handleBooleanResponse(application, response, callback)
        }
    }

    private fun <T : Any> request(call: Single<Response<T>>, callback: ResponseCallback<*>, onResponse: (Response<T>) -> Unit) {
        disposables.add(call
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(onResponse) { error -> ErrorMessages.handleError(application, error, callback) })
    }
}
