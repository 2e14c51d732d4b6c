/*
 * Builds the membership repository from the application and the community and membership APIs,
 * then the community repository on top of it. The second method takes the first one's result as
 * input, so the membership repository has to be resolved first.
 */
package app.di2

import android.app.Application
import app.di.module.CommunityRepository
import app.displaycase.CommunityMemberPresenter
import app.displaycase.DefaultMembershipService
import app.displaycase.MembershipRepository
import app.feed.nav.DualFlowProvider
import app.network.api.CommunityApi
import app.network.api.MembershipApi
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper

/** The communities' memberships (ApplicationServiceFactory, AnalyticsPresenterFactory). */
class ContactDaoImpl {

    /**
     * The cast requires the Application passed in to be a TsuApplication; any other Application
     * throws ClassCastException here.
     */
    fun provideMembershipRepository(
        application: Application,
        communityApi: CommunityApi,
        membershipApi: MembershipApi,
        schedulers: DualFlowProvider
    ): MembershipRepository = DefaultMembershipService(application as TsuApplication, communityApi, membershipApi, schedulers)

    /**
     * The constructor takes the presenter before the analytics helper, the reverse of this
     * method's parameter order.
     */
    fun provideCommunityRepository(
        membershipRepository: MembershipRepository,
        analyticsHelper: AnalyticsHelper,
        communityMemberPresenter: CommunityMemberPresenter
    ): CommunityRepository = CommunityRepository(membershipRepository, communityMemberPresenter, analyticsHelper)
}
