/*
 * Offers the post statistics screen the app-wide navigation actions, each method delegating
 * straight to the matching AppDirections factory. None of the methods holds state or checks its
 * arguments. Each returns whatever action AppDirections builds, so any argument rules live there.
 * The private constructor leaves the class as a holder of static methods only.
 */
package social.tsu.android.ui.user_profile.insights.posts;

import android.net.Uri;

import app.feed.nav.AppDirections;

import social.tsu.android.data.local.entity.PostBaseInfo;
import social.tsu.android.network.model.Group;
import social.tsu.android.network.model.UserProfileParams;

public class PostStatisticsFragmentDirections {
    private PostStatisticsFragmentDirections() {
    }

    /**
     * Actions without arguments, like this one, return a fresh action from AppDirections that
     * callers can pass to a navigation controller.
     */
    public static AppDirections.CommunityCreateAction actionGlobalCommunityCreateFragment() {
        return AppDirections.communityCreateAction();
    }

    public static AppDirections.CommunityPublishingRequestsAction actionGlobalOpenCommunityPublishingRequestsFragment() {
        return AppDirections.communityPublishingRequestsAction();
    }

    public static AppDirections.CopyrightInfringementAction copyrightInfringement() {
        return AppDirections.copyrightInfringementAction();
    }

    /**
     * Passes the group through unchanged, so the pending membership destination receives exactly
     * this object.
     */
    public static AppDirections.PendingMembershipAction launchPendingMembershipFragment(
            Group group) {
        return AppDirections.pendingMembershipAction(group);
    }

    public static AppDirections.CommunityFeedAction openCommunityFeedFragment() {
        return AppDirections.communityFeedAction();
    }

    public static AppDirections.HashtagFeedAction openHashtagFeedFragment() {
        return AppDirections.hashtagFeedAction();
    }

    public static AppDirections.UpdateProfileAction openUpdateProfileFragment() {
        return AppDirections.updateProfileAction();
    }

    public static AppDirections.PaymentPolicyAction paymentPolicy() {
        return AppDirections.paymentPolicyAction();
    }

    public static AppDirections.PrivacyPolicyAction privacyPolicy() {
        return AppDirections.privacyPolicyAction();
    }

    /**
     * Forwards the post to share as given, and the share action carries it to its destination.
     */
    public static AppDirections.SharePostAction sharePost(PostBaseInfo postToShare) {
        return AppDirections.sharePostAction(postToShare);
    }

    public static AppDirections.CreateContentAction showCreateContentFragment() {
        return AppDirections.createContentAction();
    }

    public static AppDirections.DiscoveryFeedAction showDiscoveryFeedFragmentt() {
        return AppDirections.discoveryFeedAction();
    }

    /**
     * The array of image URLs goes straight to the gallery action. Any check on empty or null
     * input belongs to AppDirections.
     */
    public static AppDirections.ImageGalleryAction showImageGallery(
            String[] imageUrls) {
        return AppDirections.imageGalleryAction(imageUrls);
    }

    public static AppDirections.LiveAction showLiveFragment() {
        return AppDirections.liveAction();
    }

    public static AppDirections.LoginAction showLoginFragment() {
        return AppDirections.loginAction();
    }

    public static AppDirections.MainFeedAction showMainFeed() {
        return AppDirections.mainFeedAction();
    }

    public static AppDirections.MentionAction showMentionFragment() {
        return AppDirections.mentionAction();
    }

    public static AppDirections.MentionFromMainViewAction showMentionFragmentFromMainView() {
        return AppDirections.mentionFromMainViewAction();
    }

    /**
     * Both URIs share one type, so swapping them still compiles. The selected URI must come first
     * and the captured URI second, or the draft screen would see them reversed.
     */
    public static AppDirections.PostDraftAction showPostDraftFragment(Uri imageSelectedUri,
                                                        Uri imageCapturedUri) {
        return AppDirections.postDraftAction(imageSelectedUri, imageCapturedUri);
    }

    public static AppDirections.PostTypesAction showPostTypesFragment() {
        return AppDirections.postTypesAction();
    }

    /**
     * Profile parameters pass directly to the about-screen action, with no defaults filled in
     * here.
     */
    public static AppDirections.UserAboutAction showUserAboutFragment(
            UserProfileParams userProfileParams) {
        return AppDirections.userAboutAction(userProfileParams);
    }

    public static AppDirections.UserLiveStreamAction showUserLiveStreamFragment(
            String userProfileUrl,
            String userTsuName,
            String liveStreamUrl) {
        // All three values are strings in the fixed order profile URL, name, stream URL. A swapped
        // argument compiles but reaches the wrong field on the live stream screen.
        return AppDirections.userLiveStreamAction(userProfileUrl,
                userTsuName,
                liveStreamUrl);
    }

    public static AppDirections.UserProfileAction showUserProfile() {
        return AppDirections.userProfileAction();
    }

    public static AppDirections.SupportAction support() {
        return AppDirections.supportAction();
    }

    public static AppDirections.TermsOfServiceAction termsOfService() {
        return AppDirections.termsOfServiceAction();
    }
}
