/*
 * Runs the member actions of a community screen. Each call builds one Retrofit Single, and request
 * runs it on secondaryFlow and returns the answer on primaryFlow. ErrorMessages then turns the
 * answer into a call of the callback set through onMemberEvent. That callback is the only state
 * shared between calls, so onMemberEvent must come first or the results are lost.
 */
package app.displaycase

import app.feed.nav.DualFlowProvider
import app.network.api.CommunityApi
import app.network.api.MembershipApi as MembershipEndpoints
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CommunityMember
import social.tsu.android.network.model.CommunityMembersResponse
import social.tsu.android.network.model.MemberKickRequest

/**
 * The members of a community over CommunityApi (the list, kick) and the membership endpoints
 * (promote, demote), as CommunityMembersViewModel calls them: moveMember(communityId, page, count)
 * loads a page, selectMembers(communityId, userId) kicks, removeMember promotes a member and
 * addMember demotes an admin. Results go to the callback given to onMemberEvent.
 */
class DefaultCommunityMemberService(
    private val application: TsuApplication,
    private val communityApi: CommunityApi,
    private val membershipApi: MembershipEndpoints,
    private val schedulers: DualFlowProvider
) : CommunityMemberPresenter() {

    override val tag: String = "CommunityMemberService"

    override val disposables = CompositeDisposable()

    /**
     * Read through safe calls only when a result arrives, so while it is null every result and
     * error is silently discarded.
     */
    private var callback: CommunityMemberCallback? = null

    /**
     * Replacing the callback also redirects the answers of requests already in flight, since the
     * lambdas read this field when they run.
     */
    override fun onMemberEvent(callback: CommunityMemberCallback) {
        this.callback = callback
    }

    /**
     * The three arguments go to getCommunityMembers in the same order. The members of the answer
     * go to didLoadCommunityMembers, and a non-success code or a flagged body becomes a message
     * for onSearchError.
     */
    override fun moveMember(id: Int, fromIndex: Int, toIndex: Int) {
        request(communityApi.getCommunityMembers(id, fromIndex, toIndex)) { response ->
            ErrorMessages.handleResultResponse(application, response,
                ErrorMessages.responseCallback<CommunityMembersResponse>(
                    { callback?.didLoadCommunityMembers(it.members) }, { callback?.onSearchError(it) }))
        }
    }

    /**
     * start is the community and end the user being kicked; end is passed back to didMemberKicked
     * so the caller learns which user went.
     */
    override fun selectMembers(start: Int, end: Int) {
        request(communityApi.kickMember(start, MemberKickRequest(end))) { response ->
            ErrorMessages.handleBooleanResponse(application, response,
                ErrorMessages.responseCallback({ callback?.didMemberKicked(end) }, { callback?.onSearchError(it) }))
        }
    }

    override fun removeMember(member: CommunityMember) {
        // A member without a membershipId makes no request and gets no callback call at all.
        val membershipId = member.membershipId ?: return
        request(membershipApi.promoteMembership(membershipId)) { response ->
            ErrorMessages.handleBooleanResponse(application, response,
                ErrorMessages.responseCallback({ callback?.onMemberSelected(member) }, { callback?.onSearchError(it) }))
        }
    }

    override fun addMember(member: CommunityMember) {
        val membershipId = member.membershipId ?: return
        request(membershipApi.demoteMembership(membershipId)) { response ->
            ErrorMessages.handleBooleanResponse(application, response,
                ErrorMessages.responseCallback({ callback?.onMemberFollowChanged(member) }, { callback?.onSearchError(it) }))
        }
    }

    /**
     * A failure of the Single itself, such as no connection, becomes the exception's message or
     * the generic one through fromThrowable.
     */
    private fun <T : Any> request(call: Single<Response<T>>, onResponse: (Response<T>) -> Unit) {
        disposables.add(call
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(onResponse) { error -> callback?.onSearchError(ErrorMessages.fromThrowable(error, application)) })
    }
}
