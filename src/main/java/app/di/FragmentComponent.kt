/*
 * Lists the injection entry points for fragments and one dialog. Each method takes a UI object
 * that is already built and returns nothing, so any dependencies end up set on that instance. The
 * component is made through its Factory, which AppComponent hands out from
 * fragmentComponentFactory(). Because create() takes no parameters, no per-screen value, such as
 * fragment arguments, can be passed in when the component is built.
 */
package app.di

import social.tsu.android.ui.BankAccountFragment
import social.tsu.android.ui.InviteContactsFragment
import social.tsu.android.ui.LoginFragment
import social.tsu.android.ui.MainEntryFragment
import social.tsu.android.ui.RedeemFragment
import social.tsu.android.ui.community.CommunityFragment
import social.tsu.android.ui.community.CommunityPublishingRequestsFragment
import social.tsu.android.ui.community.members.CommunityMembersFragment
import social.tsu.android.ui.displaycase.AddCustomDescriptionFragment
import social.tsu.android.ui.displaycase.DisplayCaseFragment
import social.tsu.android.ui.displaycase.DisplayCaseReviewFragment
import social.tsu.android.ui.learningcenter.LearningCenterDocumentFragment
import social.tsu.android.ui.learningcenter.LearningCenterFragment
import social.tsu.android.ui.live_stream.LivestreamFragment
import social.tsu.android.ui.live_stream.UserLiveStreamFragment
import social.tsu.android.ui.new_post.PostDraftFragment
import social.tsu.android.ui.onboarding.connectwithother.ConnectWithOtherFragment
import social.tsu.android.ui.onboarding.findfriend.FindFriendFragment
import social.tsu.android.ui.onboarding.inviteyourfriend.ContactsFragment
import social.tsu.android.ui.onboarding.overview.OnboardOverviewFragment
import social.tsu.android.ui.paypal.PayPalFragment
import social.tsu.android.ui.post_feed.VideoPlayerFullscreenFragment
import social.tsu.android.ui.search.MentionUserSearchFragment
import social.tsu.android.ui.share.ShareToContactFragment
import social.tsu.android.ui.share.dialog.ShareDialogFragment
import social.tsu.android.ui.user_profile.BadgeDetailFragment
import social.tsu.android.ui.user_profile.EarnBadgeFragment
import social.tsu.android.ui.user_profile.SwitchUserAccountFragment
import social.tsu.android.ui.user_profile.about.edit.family.FamilyMemberFragment
import social.tsu.android.ui.user_profile.about.edit.favorite_communities.FavoriteCommunityFragment
import social.tsu.android.ui.user_profile.about.edit.favorite_communities.edit.FavoriteCommunityAddFragment
import social.tsu.android.ui.user_profile.about.edit.top_friend.ObleTroFragment
import social.tsu.android.ui.user_profile.about.edit.top_friend.edit.TopFriendAddFragment
import social.tsu.android.ui.user_profile.adpreference.AdPreferenceFragment
import social.tsu.android.ui.util.TutorialDialog

interface FragmentComponent {
    interface Factory {
        fun create(): FragmentComponent
    }

    /**
     * Each method names its exact parameter class and has its own distinct name, so calls never
     * depend on overload resolution. Adding a new screen means adding a new method here.
     */
    fun injectMainEntryFragment(fragment: MainEntryFragment)
    fun injectCommunityFragment(fragment: CommunityFragment)
    fun injectFindFriendFragment(fragment: FindFriendFragment)
    fun injectContactsFragment(fragment: ContactsFragment)
    /**
     * LivestreamFragment and UserLiveStreamFragment share the live_stream package but need
     * separate methods, because each takes its own concrete class.
     */
    fun injectLivestreamFragment(fragment: LivestreamFragment)
    fun injectUserLiveStreamFragment(fragment: UserLiveStreamFragment)
    fun injectOnboardOverviewFragment(fragment: OnboardOverviewFragment)
    fun injectBadgeDetailFragment(fragment: BadgeDetailFragment)
    /**
     * LoginFragment, InviteContactsFragment, MainEntryFragment, RedeemFragment and
     * BankAccountFragment are imported straight from the ui package rather than from a feature
     * subpackage.
     */
    fun injectLoginFragment(loginFragment: LoginFragment)
    fun injectConnectWithOtherFragment(connectWithOtherFragment: ConnectWithOtherFragment)
    fun injectInviteContactsFragment(inviteContactsFragment: InviteContactsFragment)
    fun injectAddCustomDescriptionFragment(addCustomDescriptionFragment: AddCustomDescriptionFragment)
    /**
     * TutorialDialog is the one entry here whose class is not named as a fragment. It still goes
     * through the same pattern of taking an instance and returning nothing.
     */
    fun injectTutorialDialog(dialog: TutorialDialog)
    fun injectAdPreferenceFragment(adPreferenceFragment: AdPreferenceFragment)
    fun injectSwitchUserAccountFragment(switchUserAccountFragment: SwitchUserAccountFragment)
    fun injectEarnBadgeFragment(earnBadgeFragment: EarnBadgeFragment)
    fun injectFavoriteCommunityAddFragment(favoriteCommunityAddFragment: FavoriteCommunityAddFragment)
    fun injectFavoriteCommunityFragment(favoriteCommunityFragment: FavoriteCommunityFragment)
    fun injectFamilyMemberFragment(familyMemberFragment: FamilyMemberFragment)
    /**
     * DisplayCaseFragment, DisplayCaseReviewFragment and AddCustomDescriptionFragment all come
     * from the displaycase package, yet each is injected through its own method.
     */
    fun injectDisplayCaseFragment(displayCaseFragment: DisplayCaseFragment)
    fun injectRedeemFragment(redeemFragment: RedeemFragment)
    fun injectShareDialogFragment(shareDialogFragment: ShareDialogFragment)
    fun injectShareToContactFragment(shareToContactFragment: ShareToContactFragment)
    fun injectDisplayCaseReviewFragment(displayCaseReviewFragment: DisplayCaseReviewFragment)
    fun injectPostDraftFragment(postDraftFragment: PostDraftFragment)
    /**
     * VideoPlayerFullscreenFragment belongs to the post_feed package, while the post feed's view
     * holders are injected through PostFeedComponent rather than this interface.
     */
    fun injectVideoPlayerFullscreenFragment(videoPlayerFullscreenFragment: VideoPlayerFullscreenFragment)
    fun injectLearningCenterFragment(learningCenterFragment: LearningCenterFragment)
    fun injectLearningCenterDocumentFragment(learningCenterDocumentFragment: LearningCenterDocumentFragment)
    fun injectPayPalFragment(payPalFragment: PayPalFragment)
    fun injectBankAccountFragment(bankAccountFragment: BankAccountFragment)
    fun injectObleTroFragment(obleTroFragment: ObleTroFragment)
    fun injectTopFriendAddFragment(topFriendAddFragment: TopFriendAddFragment)
    fun injectMentionUserSearchFragment(mentionUserSearchFragment: MentionUserSearchFragment)
    /**
     * The community screens are split up: CommunityFragment sits near the top, and the members and
     * publishing-requests fragments come at the end, each from its own community subpackage.
     */
    fun injectCommunityMembersFragment(communityMembersFragment: CommunityMembersFragment)
    fun injectCommunityPublishingRequestsFragment(communityPublishingRequestsFragment: CommunityPublishingRequestsFragment)
}
