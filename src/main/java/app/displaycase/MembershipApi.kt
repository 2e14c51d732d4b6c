package app.displaycase

import app.di.dualFlowProvider
import app.di.retrofit
import app.feed.nav.DualFlowProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.MembershipResponse
import app.network.api.MembershipApi as MembershipEndpoints

/**
 * The user's community memberships over the server's membership endpoints (app.network.api
 * MembershipApi); each result goes to [view] as the MembershipView event its first-commit callers
 * wait for (an accepted membership: onMemberBlocked; an accepted promotion: onMemberDemoted; a
 * declined promotion: onInviteAccepted), each failure to onMembershipError.
 */
class MembershipApi(
    private val application: TsuApplication,
    var view: MembershipView?
) : MembershipActions() {

    override val tag: String = "MembershipApi"

    override val disposables = CompositeDisposable()

    private val membershipApi: MembershipEndpoints =
        application.appComponent().retrofit().create(MembershipEndpoints::class.java)

    private val schedulers: DualFlowProvider = application.appComponent().dualFlowProvider()

    override fun acceptMembership(membershipId: Int, callback: MembershipView?) =
        request(membershipApi.acceptMembership(membershipId)) { (callback ?: view)?.onMemberBlocked(membershipId) }

    override fun updateMembership(membershipId: Int) =
        request(membershipApi.acceptPromotion(membershipId)) { view?.onMemberDemoted(membershipId) }

    override fun declineMembership(membershipId: Int, callback: MembershipView?) =
        request(membershipApi.refuseMembership(membershipId)) { (callback ?: view)?.onMembershipDeclined(membershipId) }

    /** MembershipPresenter.setMemberRole: the offer to become an admin declined (still a member). */
    override fun removeMember(memberId: Int) =
        request(membershipApi.declinePromotion(memberId)) { view?.onInviteAccepted(memberId) }

    /** Leaves the community of membership [membershipId]. */
    fun leave(membershipId: Int) =
        request(membershipApi.removeMembership(membershipId)) { view?.onMembershipRemoved(membershipId) }

    /** Refuses a membership (a join request): the request is removed. */
    override fun blockMember(memberId: Int) =
        request(membershipApi.refuseMembership(memberId)) { view?.onMemberBlocked(memberId) }

    override fun refreshMembers() {
        disposables.add(membershipApi.getMemberships()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                ErrorMessages.handleResultResponse(application, response,
                    ErrorMessages.responseCallback<MembershipResponse>(
                        { view?.showMemberships(it.memberships.orEmpty()) },
                        { view?.onMembershipError(it) }))
            }, { error -> view?.onMembershipError(ErrorMessages.fromThrowable(error, application)) }))
    }

    /** Stops the requests still running. */
    override fun clearMemberships() {
        disposables.clear()
    }

    private fun request(call: Single<out Response<*>>, onDone: () -> Unit) {
        disposables.add(call
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                ErrorMessages.handleBooleanResponse(application, response,
                    ErrorMessages.responseCallback<Boolean>({ onDone() }, { view?.onMembershipError(it) }))
            }, { error -> view?.onMembershipError(ErrorMessages.fromThrowable(error, application)) }))
    }
}
