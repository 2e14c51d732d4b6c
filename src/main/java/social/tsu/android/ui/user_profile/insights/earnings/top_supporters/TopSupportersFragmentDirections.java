/*
 * Lists the navigation actions reachable from the top supporters screen. Every method is a static
 * forwarder to AppDirections: it passes its arguments through unchanged and returns the object
 * that factory builds. The set of destinations and their arguments are decided there, not here. No
 * method in this class builds its own NavDirections type, and the class holds no state.
 */
package social.tsu.android.ui.user_profile.insights.earnings.top_supporters;

import android.net.Uri;

import androidx.annotation.NonNull;

import social.tsu.android.data.local.entity.PostBaseInfo;
import social.tsu.android.network.model.Group;
import social.tsu.android.network.model.UserProfileParams;

import app.feed.nav.AppDirections;

public class TopSupportersFragmentDirections {
  /**
   * Private, so the class serves only as a namespace for its static methods.
   */
  private TopSupportersFragmentDirections() {
  }

  /**
   * The actions from here down carry only the arguments listed in their signatures, and each call
   * returns whatever AppDirections builds for it.
   */
  @NonNull
  public static AppDirections.CommunityCreateAction actionGlobalCommunityCreateFragment() {
    return AppDirections.communityCreateAction();
  }

  @NonNull
  public static AppDirections.CommunityPublishingRequestsAction actionGlobalOpenCommunityPublishingRequestsFragment(
      ) {
    return AppDirections.communityPublishingRequestsAction();
  }

  @NonNull
  public static AppDirections.CopyrightInfringementAction copyrightInfringement() {
    return AppDirections.copyrightInfringementAction();
  }

  /**
   * The group goes to AppDirections as given; no check is done at this layer.
   */
  @NonNull
  public static AppDirections.PendingMembershipAction launchPendingMembershipFragment(
      @NonNull Group group) {
    return AppDirections.pendingMembershipAction(group);
  }

  @NonNull
  public static AppDirections.CommunityFeedAction openCommunityFeedFragment() {
    return AppDirections.communityFeedAction();
  }

  @NonNull
  public static AppDirections.HashtagFeedAction openHashtagFeedFragment() {
    return AppDirections.hashtagFeedAction();
  }

  @NonNull
  public static AppDirections.UpdateProfileAction openUpdateProfileFragment() {
    return AppDirections.updateProfileAction();
  }

  @NonNull
  public static AppDirections.PaymentPolicyAction paymentPolicy() {
    return AppDirections.paymentPolicyAction();
  }

  @NonNull
  public static AppDirections.PrivacyPolicyAction privacyPolicy() {
    return AppDirections.privacyPolicyAction();
  }

  @NonNull
  public static AppDirections.SharePostAction sharePost(@NonNull PostBaseInfo post) {
    return AppDirections.sharePostAction(post);
  }

  @NonNull
  public static AppDirections.CreateContentAction showCreateContentFragment() {
    return AppDirections.createContentAction();
  }

  @NonNull
  public static AppDirections.DiscoveryFeedAction showDiscoveryFeedFragmentt() {
    return AppDirections.discoveryFeedAction();
  }

  @NonNull
  public static AppDirections.ImageGalleryAction showImageGallery(
      @NonNull String[] image_urls) {
    return AppDirections.imageGalleryAction(image_urls);
  }

  @NonNull
  public static AppDirections.LiveAction showLiveFragment() {
    return AppDirections.liveAction();
  }

  @NonNull
  public static AppDirections.LoginAction showLoginFragment() {
    return AppDirections.loginAction();
  }

  /**
   * The same wrappers appear in InsightsFragmentDirections, so a change to an AppDirections
   * signature affects both classes.
   */
  @NonNull
  public static AppDirections.MainFeedAction showMainFeed() {
    return AppDirections.mainFeedAction();
  }

  @NonNull
  public static AppDirections.MentionAction showMentionFragment() {
    return AppDirections.mentionAction();
  }

  @NonNull
  public static AppDirections.MentionFromMainViewAction showMentionFragmentFromMainView() {
    return AppDirections.mentionFromMainViewAction();
  }

  /**
   * Both Uris are required and keep their order, the photo Uri first and the video content Uri
   * second, matching the parameter order of AppDirections.postDraftAction.
   */
  @NonNull
  public static AppDirections.PostDraftAction showPostDraftFragment(
      @NonNull Uri sharedPhotoUri, @NonNull Uri sharedVideoContentUri) {
    return AppDirections.postDraftAction(sharedPhotoUri, sharedVideoContentUri);
  }

  @NonNull
  public static AppDirections.PostTypesAction showPostTypesFragment() {
    return AppDirections.postTypesAction();
  }

  /**
   * The profile params object is passed through unchanged to the about-screen action.
   */
  @NonNull
  public static AppDirections.UserAboutAction showUserAboutFragment(
      @NonNull UserProfileParams userProfileParams) {
    return AppDirections.userAboutAction(userProfileParams);
  }

  /**
   * The three strings are forwarded in avatar, id, name order. Because they share one type,
   * swapping them here would compile yet mix the values up.
   */
  @NonNull
  public static AppDirections.UserLiveStreamAction showUserLiveStreamFragment(
      @NonNull String userAvatarUrl, @NonNull String userId, @NonNull String userName) {
    return AppDirections.userLiveStreamAction(userAvatarUrl, userId, userName);
  }

  @NonNull
  public static AppDirections.UserProfileAction showUserProfile() {
    return AppDirections.userProfileAction();
  }

  @NonNull
  public static AppDirections.SupportAction support() {
    return AppDirections.supportAction();
  }

  @NonNull
  public static AppDirections.TermsOfServiceAction termsOfService() {
    return AppDirections.termsOfServiceAction();
  }
}
