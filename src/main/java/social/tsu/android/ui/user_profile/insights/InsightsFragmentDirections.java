/*
 * Supplies the navigation actions available from the insights screen. Nearly every method forwards
 * to the shared AppDirections factory and returns its object unchanged. showFullStatistics alone
 * builds a local NavDirections, ShowFullStatistics, which keeps a post and a string-resource label
 * in a key-value map. Navigation reads that map through getArguments, which turns it into a Bundle
 * under the keys "post" and "timeline_label_res". getActionId names the destination action.
 */
package social.tsu.android.ui.user_profile.insights;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.data.local.entity.PostBaseInfo;
import social.tsu.android.network.model.Group;
import social.tsu.android.network.model.UserProfileParams;

import app.feed.nav.AppDirections;

public class InsightsFragmentDirections {
  /**
   * The private constructor means the class is only a holder of static methods and is never
   * instantiated.
   */
  private InsightsFragmentDirections() {
  }

  /**
   * These global actions use no state of this class, so calling one gives the same result as
   * calling the AppDirections method it wraps.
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

  /**
   * The null check for post happens in the ShowFullStatistics constructor, not here. The label is
   * stored as a plain int, with no check that it names a real string resource.
   */
  @NonNull
  public static ShowFullStatistics showFullStatistics(@NonNull InsightsPostInfo post,
      @StringRes int timelineLabelRes) {
    return new ShowFullStatistics(post, timelineLabelRes);
  }

  @NonNull
  public static AppDirections.ImageGalleryAction showImageGallery(@NonNull String[] image_urls) {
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

  @NonNull
  public static AppDirections.PostDraftAction showPostDraftFragment(@NonNull Uri sharedPhotoUri,
      @NonNull Uri sharedVideoContentUri) {
    return AppDirections.postDraftAction(sharedPhotoUri, sharedVideoContentUri);
  }

  @NonNull
  public static AppDirections.PostTypesAction showPostTypesFragment() {
    return AppDirections.postTypesAction();
  }

  @NonNull
  public static AppDirections.UserAboutAction showUserAboutFragment(
      @NonNull UserProfileParams userProfileParams) {
    return AppDirections.userAboutAction(userProfileParams);
  }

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

  /**
   * Equality and hashing cover the post, the label and the action id, so two instances built with
   * equal arguments compare equal.
   */
  public static class ShowFullStatistics implements NavDirections {
    /**
     * A raw map keyed by the argument names. Values are boxed, so the int label is held as an
     * Integer and unboxed on every read.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ShowFullStatistics(@NonNull InsightsPostInfo post, @StringRes int timelineLabelRes) {
      // Rejects null when the action is built, so getPost and getArguments can rely on a post
      // being present.
      if (post == null) {
        throw new IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("post", post);
      // Both keys are always put here, so the later containsKey checks are true for any instance
      // made by this constructor.
      this.arguments.put("timeline_label_res", timelineLabelRes);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call. Later setter calls change what the next call returns,
      // but not Bundles already handed out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("post")) {
        InsightsPostInfo post = (InsightsPostInfo) arguments.get("post");
        // The type checks test the declared class, not the object, so the branch taken is fixed.
        // If InsightsPostInfo is Parcelable, the post goes in with putParcelable. If it is
        // Serializable instead, it goes in with putSerializable. Otherwise the call throws
        // UnsupportedOperationException. A null post would take the Parcelable path, but the
        // constructor and setPost both reject null.
        if (Parcelable.class.isAssignableFrom(InsightsPostInfo.class) || post == null) {
          __result.putParcelable("post", Parcelable.class.cast(post));
        } else if (Serializable.class.isAssignableFrom(InsightsPostInfo.class)) {
          __result.putSerializable("post", Serializable.class.cast(post));
        } else {
          throw new UnsupportedOperationException(InsightsPostInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("timeline_label_res")) {
        __result.putInt("timeline_label_res", (int) arguments.get("timeline_label_res"));
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowFullStatistics setPost(@NonNull InsightsPostInfo post) {
      if (post == null) {
        throw new IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("post", post);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowFullStatistics setTimelineLabelRes(@StringRes int timelineLabelRes) {
      this.arguments.put("timeline_label_res", timelineLabelRes);
      return this;
    }

    @Override
    public int getActionId() {
      // The same id for every instance; equals and hashCode include it as well.
      return R.id.showFullStatistics;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public InsightsPostInfo getPost() {
      return (InsightsPostInfo) arguments.get("post");
    }

    @SuppressWarnings("unchecked")
    public int getTimelineLabelRes() {
      // Unboxes the stored Integer. A missing key would throw NullPointerException, but the
      // constructor always stores this key.
      return (int) arguments.get("timeline_label_res");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ShowFullStatistics that = (ShowFullStatistics) object;
      // Key presence is compared before the values, so an instance missing a key never equals one
      // that has it.
      if (arguments.containsKey("post") != that.arguments.containsKey("post")) {
        return false;
      }
      if (getPost() != null ? !getPost().equals(that.getPost()) : that.getPost() != null) {
        return false;
      }
      if (arguments.containsKey("timeline_label_res") != that.arguments.containsKey("timeline_label_res")) {
        return false;
      }
      if (getTimelineLabelRes() != that.getTimelineLabelRes()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the fields with the usual 31 multiplier. For example, a post hash of 5, a label of 7
      // and an action id of 3 give 31*1+5 = 36, then 31*36+7 = 1123, then 31*1123+3 = 34816.
      result = 31 * result + (getPost() != null ? getPost().hashCode() : 0);
      result = 31 * result + getTimelineLabelRes();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowFullStatistics(actionId=" + getActionId() + "){"
          + "post=" + getPost()
          + ", timelineLabelRes=" + getTimelineLabelRes()
          + "}";
    }
  }
}
