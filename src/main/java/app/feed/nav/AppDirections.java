/*
 * Builds the navigation directions for the app graph's global actions, one nested NavDirections
 * class per action, each obtained only through the static factory of the same name because every
 * constructor is private. Each action keeps its arguments in a raw HashMap keyed by argument name:
 * required arguments are checked for null and stored by the constructor, optional ones by setters.
 * When the navigation library reads getArguments, the map is copied into a new Bundle, choosing
 * putParcelable or putSerializable for object types and filling defaults for primitive arguments
 * that were never set. Equality, hashing and toString all derive from that map plus the action id,
 * so two actions match only when they target the same destination with the same stored keys and
 * values.
 */
package app.feed.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import android.net.Uri;
import social.tsu.android.data.local.entity.PostBaseInfo;
import social.tsu.android.network.model.Group;
import social.tsu.android.network.model.Membership;
import social.tsu.android.network.model.UserProfileParams;
import social.tsu.android.ui.user_profile.edit.verification.ScreenType;

/**
 * The app graph's global actions (navigation safe-args style): each action's id and arguments as R.navigation.nav_graph declares them.
 */
public class AppDirections {
  /**
   * Private so the class serves only as a holder of static factories; no instance of it is ever
   * made.
   */
  private AppDirections() {
  }

  /**
   * Takes no arguments; each call returns a new object, but every one of them is equal to the
   * others because the map stays empty and the action id is fixed.
   */
  @NonNull
  public static CommunityCreateAction communityCreateAction() {
    return new CommunityCreateAction();
  }

  @NonNull
  public static CommunityPublishingRequestsAction communityPublishingRequestsAction() {
    return new CommunityPublishingRequestsAction();
  }

  @NonNull
  public static CopyrightInfringementAction copyrightInfringementAction() {
    return new CopyrightInfringementAction();
  }

  /**
   * The group goes to the constructor, which throws IllegalArgumentException for null, so an
   * action returned here always has a non-null group.
   */
  @NonNull
  public static PendingMembershipAction pendingMembershipAction(@NonNull Group group) {
    return new PendingMembershipAction(group);
  }

  /**
   * Returns an action with an empty map; membership and group are added afterwards through the
   * action's setters.
   */
  @NonNull
  public static CommunityFeedAction communityFeedAction() {
    return new CommunityFeedAction();
  }

  /**
   * Builds the same CommunityFeedAction with the same id as communityFeedAction, so the two
   * factories are interchangeable and their results compare equal when given the same setters.
   */
  @NonNull
  public static CommunityFeedAction openCommunityFeedFragment() {
    return new CommunityFeedAction();
  }

  @NonNull
  public static HashtagFeedAction hashtagFeedAction() {
    return new HashtagFeedAction();
  }

  @NonNull
  public static UpdateProfileAction updateProfileAction() {
    return new UpdateProfileAction();
  }

  @NonNull
  public static PaymentPolicyAction paymentPolicyAction() {
    return new PaymentPolicyAction();
  }

  @NonNull
  public static PrivacyPolicyAction privacyPolicyAction() {
    return new PrivacyPolicyAction();
  }

  @NonNull
  public static SupportAction supportAction() {
    return new SupportAction();
  }

  @NonNull
  public static TermsOfServiceAction termsOfServiceAction() {
    return new TermsOfServiceAction();
  }

  /**
   * The post is required; the constructor rejects null before storing it.
   */
  @NonNull
  public static SharePostAction sharePostAction(@NonNull PostBaseInfo post) {
    return new SharePostAction(post);
  }

  @NonNull
  public static CreateContentAction createContentAction() {
    return new CreateContentAction();
  }

  @NonNull
  public static DiscoveryFeedAction discoveryFeedAction() {
    return new DiscoveryFeedAction();
  }

  /**
   * The array reference itself is stored in the map, not a copy, so changing the caller's array
   * afterwards also changes what getImageList and getArguments hand out.
   */
  @NonNull
  public static ImageGalleryAction imageGalleryAction(@NonNull String[] imageList) {
    return new ImageGalleryAction(imageList);
  }

  @NonNull
  public static LiveAction liveAction() {
    return new LiveAction();
  }

  @NonNull
  public static LoginAction loginAction() {
    return new LoginAction();
  }

  @NonNull
  public static MainFeedAction mainFeedAction() {
    return new MainFeedAction();
  }

  @NonNull
  public static MentionAction mentionAction() {
    return new MentionAction();
  }

  @NonNull
  public static MentionFromMainViewAction mentionFromMainViewAction() {
    return new MentionFromMainViewAction();
  }

  /**
   * Both URIs may be null; the constructor stores both keys regardless, so both always reach the
   * bundle.
   */
  @NonNull
  public static PostDraftAction postDraftAction(@Nullable Uri photoUri, @Nullable Uri videoContentUri) {
    return new PostDraftAction(photoUri, videoContentUri);
  }

  @NonNull
  public static PostTypesAction postTypesAction() {
    return new PostTypesAction();
  }

  @NonNull
  public static UserAboutAction userAboutAction(@NonNull UserProfileParams profileInfo) {
    return new UserAboutAction(profileInfo);
  }

  /**
   * All three strings may be null and are stored unchanged; streamerId and openedFromFeed are
   * optional and get defaults when bundled.
   */
  @NonNull
  public static UserLiveStreamAction userLiveStreamAction(@Nullable String streamId, @Nullable String streamerName, @Nullable String avatarUrl) {
    return new UserLiveStreamAction(streamId, streamerName, avatarUrl);
  }

  /**
   * Same type, id and constructor as userLiveStreamAction, so both factories give equal actions
   * for equal inputs.
   */
  @NonNull
  public static UserLiveStreamAction showUserLiveStreamFragment(@Nullable String streamId, @Nullable String streamerName, @Nullable String avatarUrl) {
    return new UserLiveStreamAction(streamId, streamerName, avatarUrl);
  }

  /**
   * No arguments are carried; the destination is reached with an empty bundle.
   */
  @NonNull
  public static UserProfileAction userProfileAction() {
    return new UserProfileAction();
  }

  public static class CommunityCreateAction implements NavDirections {
    /**
     * Stays empty for this action because it has no setters; it exists so equals, hashCode and
     * toString follow the same pattern as the actions that carry arguments.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private CommunityCreateAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new, empty Bundle is returned on every call, so callers may modify it without affecting
      // the action.
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // The id comes from the app's R class and is what the NavController resolves against the
      // graph's global actions.
      return R.id.action_global_communityCreateFragment;
    }

    @Override
    public boolean equals(Object object) {
      // Identity shortcut; the full comparison below gives the same answer for the same object.
      if (this == object) {
        return true;
      }
      // getClass comparison rather than instanceof, so only the very same action class can be
      // equal, never another NavDirections with the same id.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      CommunityCreateAction that = (CommunityCreateAction) object;
      // Both the stored arguments and the id must match; with an empty map this reduces to
      // comparing action ids.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // HashMap.hashCode of an empty map is 0, so here the hash equals the action id: 31 * 0 + id.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      // Prints the id and the map, which is "{}" for this action.
      return "CommunityCreateAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class CommunityPublishingRequestsAction implements NavDirections {
    /**
     * Empty for the lifetime of the object because nothing ever puts a key into it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private CommunityPublishingRequestsAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // The destination is reached through this global action id, with no arguments added to the
      // bundle.
      return R.id.action_global_open_communityPublishingRequestsFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      CommunityPublishingRequestsAction that = (CommunityPublishingRequestsAction) object;
      // Equality depends only on the class and the id, since the map is always empty here.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "CommunityPublishingRequestsAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class CopyrightInfringementAction implements NavDirections {
    /**
     * Holds at most one key, "url", and only after setUrl has been called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private CopyrightInfringementAction() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CopyrightInfringementAction setUrl(@Nullable String url) {
      // A null url is still stored as a key, which differs from never calling the setter: equals
      // sees a key with a null value, and getArguments writes an explicit null string.
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Without a setUrl call the bundle has no "url" entry at all, leaving the destination to
      // apply its own default.
      if (arguments.containsKey("url")) {
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.copyrightInfringement;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUrl() {
      // Returns null both when url was never set and when it was set to null; the map's
      // containsKey is the only way to tell them apart.
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      CopyrightInfringementAction that = (CopyrightInfringementAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Example: with url set, the map's hash is the hash of the key "url" XOR the url's hash,
      // then multiplied by 31 and added to the id; with url set to null only the key's hash
      // counts.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "CopyrightInfringementAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class PendingMembershipAction implements NavDirections {
    /**
     * Always holds exactly one key, "group", put there by the constructor.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private PendingMembershipAction(@NonNull Group group) {
      // Fails fast at construction, so getGroup and getArguments never see a missing group through
      // this path.
      if (group == null) {
        throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
      }
      // Stored under "group", but getArguments writes it under the bundle key "community"; the
      // destination reads that key, not "group".
      this.arguments.put("group", group);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present here because the constructor puts it unconditionally.
      if (arguments.containsKey("group")) {
        Group group = (Group) arguments.get("group");
        // Parcelable is tried first, and a null value also takes this branch because casting null
        // to Parcelable is allowed and putParcelable accepts null.
        if (Parcelable.class.isAssignableFrom(Group.class) || group == null) {
          __result.putParcelable("community", Parcelable.class.cast(group));
        } else if (Serializable.class.isAssignableFrom(Group.class)) {
          __result.putSerializable("community", Serializable.class.cast(group));
        } else {
          // Reached only if Group implements neither interface, in which case every bundling
          // attempt fails.
          throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.launchPendingMembershipFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Group getGroup() {
      // Returns the same Group instance that was passed in; the map holds the reference, not a
      // copy.
      return (Group) arguments.get("group");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      PendingMembershipAction that = (PendingMembershipAction) object;
      // Two actions for groups that are equal by Group.equals compare equal, even if they are
      // different instances.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "PendingMembershipAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class CommunityFeedAction implements NavDirections {
    /**
     * May hold "membership", "group", both, or neither, depending on which setters were called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private CommunityFeedAction() {
    }

    /**
     * Returns nothing, so unlike most setters in this class it cannot be chained; call it on the
     * action as a separate statement.
     */
    @SuppressWarnings("unchecked")
    public void setMembership(@Nullable Membership membership) {
      // Storing null still creates the key, and getArguments then writes an explicit null
      // parcelable under "membership".
      this.arguments.put("membership", membership);
    }

    /**
     * Also returns nothing; the value is stored under "group", the same name used as the bundle
     * key here.
     */
    @SuppressWarnings("unchecked")
    public void setGroup(@Nullable Group group) {
      this.arguments.put("group", group);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only written when setMembership was called; otherwise the bundle has no "membership"
      // entry.
      if (arguments.containsKey("membership")) {
        Membership membership = (Membership) arguments.get("membership");
        // A null membership goes through putParcelable because the null check short-circuits
        // before the Serializable test.
        if (Parcelable.class.isAssignableFrom(Membership.class) || membership == null) {
          __result.putParcelable("membership", Parcelable.class.cast(membership));
        } else if (Serializable.class.isAssignableFrom(Membership.class)) {
          __result.putSerializable("membership", Serializable.class.cast(membership));
        } else {
          throw new UnsupportedOperationException(Membership.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Checked independently of membership, so either argument can be bundled alone.
      if (arguments.containsKey("group")) {
        Group group = (Group) arguments.get("group");
        // Here the bundle key is "group", whereas PendingMembershipAction writes a Group under
        // "community".
        if (Parcelable.class.isAssignableFrom(Group.class) || group == null) {
          __result.putParcelable("group", Parcelable.class.cast(group));
        } else if (Serializable.class.isAssignableFrom(Group.class)) {
          __result.putSerializable("group", Serializable.class.cast(group));
        } else {
          throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openCommunityFeedFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Membership getMembership() {
      // Null means either never set or set to null.
      return (Membership) arguments.get("membership");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Group getGroup() {
      return (Group) arguments.get("group");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      CommunityFeedAction that = (CommunityFeedAction) object;
      // An action with only membership set never equals one with the same membership plus a group,
      // since the maps differ in size.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "CommunityFeedAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class HashtagFeedAction implements NavDirections {
    /**
     * No setters, so this stays empty and the bundle is always empty.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private HashtagFeedAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // Only the id distinguishes this action from the other argument-free ones when comparing.
      return R.id.openHashtagFeedFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      HashtagFeedAction that = (HashtagFeedAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "HashtagFeedAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class UpdateProfileAction implements NavDirections {
    /**
     * Up to five keys: two ScreenType values and three strings, each added only by its own setter.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private UpdateProfileAction() {
    }

    /**
     * Marked non-null, but no null check is made here, so a null passed in is stored and later
     * bundled as a null serializable.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public UpdateProfileAction setScreenType(@NonNull ScreenType screenType) {
      // Returns this so all five setters can be chained in any order.
      this.arguments.put("screenType", screenType);
      return this;
    }

    /**
     * Stored under "openedFrom" and bundled under the same name, next to screenType.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public UpdateProfileAction setOpenedFrom(@NonNull ScreenType openedFrom) {
      this.arguments.put("openedFrom", openedFrom);
      return this;
    }

    /**
     * The title string is stored as given; getArguments writes it with putString.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public UpdateProfileAction setTitle(@NonNull String title) {
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UpdateProfileAction setNewPhoneNumber(@NonNull String newPhoneNumber) {
      this.arguments.put("newPhoneNumber", newPhoneNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UpdateProfileAction setNewEmail(@NonNull String newEmail) {
      this.arguments.put("newEmail", newEmail);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("screenType")) {
        // ScreenType is written with putSerializable without the Parcelable test used for other
        // objects, so ScreenType must be Serializable for this to compile.
        __result.putSerializable("screenType", (ScreenType) arguments.get("screenType"));
      }
      if (arguments.containsKey("openedFrom")) {
        // Absent from the bundle unless setOpenedFrom was called; there is no default.
        __result.putSerializable("openedFrom", (ScreenType) arguments.get("openedFrom"));
      }
      if (arguments.containsKey("title")) {
        // Each string argument is written only if its setter ran, so unset ones are missing rather
        // than empty.
        __result.putString("title", (String) arguments.get("title"));
      }
      if (arguments.containsKey("newPhoneNumber")) {
        // The new phone number is passed as a plain string; no format check happens here.
        __result.putString("newPhoneNumber", (String) arguments.get("newPhoneNumber"));
      }
      if (arguments.containsKey("newEmail")) {
        // Same for the new email, copied as given.
        __result.putString("newEmail", (String) arguments.get("newEmail"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openUpdateProfileFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      UpdateProfileAction that = (UpdateProfileAction) object;
      // Two actions equal only if they set exactly the same subset of the five arguments to equal
      // values.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "UpdateProfileAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class PaymentPolicyAction implements NavDirections {
    /**
     * Holds the optional "url" argument once setUrl has been called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private PaymentPolicyAction() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentPolicyAction setUrl(@Nullable String url) {
      // Null is accepted and stored, which makes the key present with a null value.
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The bundle carries "url" only when the setter was called, even with a null url.
      if (arguments.containsKey("url")) {
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The destination id is used directly as the action id here.
      return R.id.paymentPolicy;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUrl() {
      // Returns the stored url, or null when it is missing or was set to null.
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      PaymentPolicyAction that = (PaymentPolicyAction) object;
      // Compares the url key and value plus the id; an unset url and a url set to null are not
      // equal.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "PaymentPolicyAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class PrivacyPolicyAction implements NavDirections {
    /**
     * One optional key, "url", filled by setUrl.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private PrivacyPolicyAction() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PrivacyPolicyAction setUrl(@Nullable String url) {
      // Returns the same action so setUrl can follow privacyPolicyAction() in one expression.
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Skipped when no url was set, so the bundle is then empty.
      if (arguments.containsKey("url")) {
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.privacyPolicy;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUrl() {
      // Null either way when no url is stored; containsKey on the map distinguishes the cases.
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      PrivacyPolicyAction that = (PrivacyPolicyAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "PrivacyPolicyAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class SupportAction implements NavDirections {
    /**
     * Carries only the optional "url" argument.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private SupportAction() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SupportAction setUrl(@Nullable String url) {
      // The url is put into the map, replacing any value from an earlier call.
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The string is copied into the bundle under the same "url" name.
      if (arguments.containsKey("url")) {
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.support;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUrl() {
      // Same null meaning as the other url getters.
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      SupportAction that = (SupportAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "SupportAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class TermsOfServiceAction implements NavDirections {
    /**
     * Carries only the optional "url" argument.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private TermsOfServiceAction() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TermsOfServiceAction setUrl(@Nullable String url) {
      // A later call replaces the earlier url, since the map keeps one value per key.
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Bundled only when present, so an action made without setUrl navigates with no url.
      if (arguments.containsKey("url")) {
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.termsOfService;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUrl() {
      // Returns exactly what setUrl stored, including null.
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      TermsOfServiceAction that = (TermsOfServiceAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "TermsOfServiceAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class SharePostAction implements NavDirections {
    /**
     * Always holds the single key "post", set by the constructor.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private SharePostAction(@NonNull PostBaseInfo post) {
      // Rejects null, so a SharePostAction always carries a post.
      if (post == null) {
        throw new IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("post", post);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("post")) {
        PostBaseInfo post = (PostBaseInfo) arguments.get("post");
        // PostBaseInfo is written with putParcelable when it is Parcelable, else with
        // putSerializable, and otherwise bundling throws.
        if (Parcelable.class.isAssignableFrom(PostBaseInfo.class) || post == null) {
          __result.putParcelable("post", Parcelable.class.cast(post));
        } else if (Serializable.class.isAssignableFrom(PostBaseInfo.class)) {
          __result.putSerializable("post", Serializable.class.cast(post));
        } else {
          throw new UnsupportedOperationException(PostBaseInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.sharePost;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PostBaseInfo getPost() {
      // The stored reference is returned, so changes to the post object are visible to the
      // destination if made before navigation.
      return (PostBaseInfo) arguments.get("post");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      SharePostAction that = (SharePostAction) object;
      // Equal posts by PostBaseInfo.equals make equal actions.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "SharePostAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class CreateContentAction implements NavDirections {
    /**
     * Empty for every instance; the destination receives an empty bundle.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private CreateContentAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id alone defines this navigation.
      return R.id.showCreateContentFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      CreateContentAction that = (CreateContentAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "CreateContentAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class DiscoveryFeedAction implements NavDirections {
    /**
     * No arguments; the map stays empty.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private DiscoveryFeedAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // The destination is reached only through this id, with an empty bundle.
      return R.id.showDiscoveryFeedFragmentt;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      DiscoveryFeedAction that = (DiscoveryFeedAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "DiscoveryFeedAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class ImageGalleryAction implements NavDirections {
    /**
     * Holds "image_list" from the constructor and, optionally, "current_image_idx".
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ImageGalleryAction(@NonNull String[] imageList) {
      // The array is required; null fails here rather than at navigation.
      if (imageList == null) {
        throw new IllegalArgumentException("Argument \"image_list\" is marked as non-null but was passed a null value.");
      }
      // Stored under "image_list", the same name used as the bundle key.
      this.arguments.put("image_list", imageList);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ImageGalleryAction setCurrentImageIdx(int currentImageIdx) {
      // The int is boxed to Integer in the map, which is why getArguments and getCurrentImageIdx
      // cast it back to Integer; no range check is made against the array length.
      this.arguments.put("current_image_idx", currentImageIdx);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("image_list")) {
        // Written with putStringArray, so the destination receives the same array of strings.
        __result.putStringArray("image_list", (String[]) arguments.get("image_list"));
      }
      if (arguments.containsKey("current_image_idx")) {
        // Unboxing the stored Integer; it is never null here because only setCurrentImageIdx
        // writes this key.
        __result.putInt("current_image_idx", (Integer) arguments.get("current_image_idx"));
      } else {
        // Without the setter the index defaults to 0, so the gallery opens on the first image.
        __result.putInt("current_image_idx", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showImageGallery;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getImageList() {
      return (String[]) arguments.get("image_list");
    }

    @SuppressWarnings("unchecked")
    public int getCurrentImageIdx() {
      // Mirrors the bundle default: 0 when the index was never set.
      return arguments.containsKey("current_image_idx") ? (Integer) arguments.get("current_image_idx") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ImageGalleryAction that = (ImageGalleryAction) object;
      // HashMap compares the arrays with Object.equals, which is identity for arrays, so two
      // actions with equal contents but different array instances are not equal.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // The array contributes its identity hash, so equal-content arrays generally give different
      // hash codes too.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "ImageGalleryAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class LiveAction implements NavDirections {
    /**
     * Holds "streamId" only after setStreamId is called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private LiveAction() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LiveAction setStreamId(@Nullable String streamId) {
      // A null stream id is stored as a present key.
      this.arguments.put("streamId", streamId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Without setStreamId the bundle has no "streamId" entry.
      if (arguments.containsKey("streamId")) {
        __result.putString("streamId", (String) arguments.get("streamId"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showLiveFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getStreamId() {
      // Null when unset or set to null.
      return (String) arguments.get("streamId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      LiveAction that = (LiveAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "LiveAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class LoginAction implements NavDirections {
    /**
     * No arguments, so the bundle is empty.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private LoginAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // Only the id identifies this action.
      return R.id.showLoginFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      LoginAction that = (LoginAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "LoginAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class MainFeedAction implements NavDirections {
    /**
     * Empty argument map for every instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private MainFeedAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // Distinguished from the other argument-free actions only by this id.
      return R.id.showMainFeed;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      MainFeedAction that = (MainFeedAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "MainFeedAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class MentionAction implements NavDirections {
    /**
     * No arguments are carried.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private MentionAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // The mention destination reached with an empty bundle.
      return R.id.showMentionFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      MentionAction that = (MentionAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "MentionAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class MentionFromMainViewAction implements NavDirections {
    /**
     * No arguments; the map stays empty.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private MentionFromMainViewAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // A separate id from MentionAction, so the two actions never compare equal.
      return R.id.showMentionFragmentFromMainView;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      MentionFromMainViewAction that = (MentionFromMainViewAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "MentionFromMainViewAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class PostDraftAction implements NavDirections {
    /**
     * Always holds both "photoUri" and "videoContentUri", possibly with null values.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private PostDraftAction(@Nullable Uri photoUri, @Nullable Uri videoContentUri) {
      // Both keys are put even when null, so the containsKey checks in getArguments always pass.
      this.arguments.put("photoUri", photoUri);
      this.arguments.put("videoContentUri", videoContentUri);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Uri is Parcelable on Android, so the Parcelable branch is taken for a non-null value and
      // also for null.
      if (arguments.containsKey("photoUri")) {
        Uri photoUri = (Uri) arguments.get("photoUri");
        if (Parcelable.class.isAssignableFrom(Uri.class) || photoUri == null) {
          __result.putParcelable("photoUri", Parcelable.class.cast(photoUri));
        } else if (Serializable.class.isAssignableFrom(Uri.class)) {
          __result.putSerializable("photoUri", Serializable.class.cast(photoUri));
        } else {
          throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Handled exactly like photoUri; both are bundled independently of each other.
      if (arguments.containsKey("videoContentUri")) {
        Uri videoContentUri = (Uri) arguments.get("videoContentUri");
        if (Parcelable.class.isAssignableFrom(Uri.class) || videoContentUri == null) {
          __result.putParcelable("videoContentUri", Parcelable.class.cast(videoContentUri));
        } else if (Serializable.class.isAssignableFrom(Uri.class)) {
          __result.putSerializable("videoContentUri", Serializable.class.cast(videoContentUri));
        } else {
          throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showPostDraftFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Uri getPhotoUri() {
      // Returns the photo Uri passed to the factory, possibly null.
      return (Uri) arguments.get("photoUri");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Uri getVideoContentUri() {
      // Returns the video content Uri passed to the factory, possibly null.
      return (Uri) arguments.get("videoContentUri");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      PostDraftAction that = (PostDraftAction) object;
      // Two drafts compare equal only if both URIs are equal, nulls included.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "PostDraftAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class PostTypesAction implements NavDirections {
    /**
     * No arguments; an empty bundle is passed on.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private PostTypesAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // Action id of the post types destination.
      return R.id.showPostTypesFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      PostTypesAction that = (PostTypesAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "PostTypesAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class UserAboutAction implements NavDirections {
    /**
     * Holds "profileInfo" from the constructor and, optionally, "userId" and "accent_arrow".
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private UserAboutAction(@NonNull UserProfileParams profileInfo) {
      // The profile info is required; null fails here.
      if (profileInfo == null) {
        throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileInfo", profileInfo);
    }

    /**
     * Widens the int to long and delegates, so the map always holds a Long and the Long casts in
     * getArguments and getUserId cannot fail; a direct put of the int would store an Integer
     * instead.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public UserAboutAction setUserId(int userId) {
      return setUserId((long) userId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserAboutAction setUserId(long userId) {
      // Stored as a boxed Long under "userId", the bundle key as well.
      this.arguments.put("userId", userId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserAboutAction setAccentArrow(boolean accentArrow) {
      // Stored as a boxed Boolean under "accent_arrow".
      this.arguments.put("accent_arrow", accentArrow);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("profileInfo")) {
        UserProfileParams profileInfo = (UserProfileParams) arguments.get("profileInfo");
        // UserProfileParams goes through the same Parcelable, then Serializable, then throw
        // sequence as the other object arguments.
        if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || profileInfo == null) {
          __result.putParcelable("profileInfo", Parcelable.class.cast(profileInfo));
        } else if (Serializable.class.isAssignableFrom(UserProfileParams.class)) {
          __result.putSerializable("profileInfo", Serializable.class.cast(profileInfo));
        } else {
          throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("userId")) {
        // Written with putLong, matching the Long stored by both setUserId overloads.
        __result.putLong("userId", (Long) arguments.get("userId"));
      } else {
        // Without setUserId the bundle gets 0L, so the destination always finds a userId.
        __result.putLong("userId", 0L);
      }
      if (arguments.containsKey("accent_arrow")) {
        // The flag is copied as a boolean when set.
        __result.putBoolean("accent_arrow", (Boolean) arguments.get("accent_arrow"));
      } else {
        // Defaults to false, so the argument is always present in the bundle.
        __result.putBoolean("accent_arrow", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showUserAboutFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserProfileParams getProfileInfo() {
      return (UserProfileParams) arguments.get("profileInfo");
    }

    @SuppressWarnings("unchecked")
    public long getUserId() {
      // Same default as the bundle: 0L when unset.
      return arguments.containsKey("userId") ? (Long) arguments.get("userId") : 0L;
    }

    @SuppressWarnings("unchecked")
    public boolean getAccentArrow() {
      // False when the flag was never set.
      return arguments.containsKey("accent_arrow") ? (Boolean) arguments.get("accent_arrow") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      UserAboutAction that = (UserAboutAction) object;
      // An action with userId explicitly set to 0 is not equal to one without it, even though both
      // bundle 0, because only one map has the key.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "UserAboutAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class UserLiveStreamAction implements NavDirections {
    /**
     * Always holds the three strings from the constructor; streamerId and openedFromFeed are added
     * by setters.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private UserLiveStreamAction(@Nullable String streamId, @Nullable String streamerName, @Nullable String avatarUrl) {
      // Each string is stored even when null, so all three keys are always present and bundled.
      this.arguments.put("streamId", streamId);
      this.arguments.put("streamerName", streamerName);
      this.arguments.put("avatarUrl", avatarUrl);
    }

    /**
     * Returns nothing, so it cannot be chained like setOpenedFromFeed; the int is boxed to
     * Integer.
     */
    @SuppressWarnings("unchecked")
    public void setStreamerId(int streamerId) {
      this.arguments.put("streamerId", streamerId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserLiveStreamAction setOpenedFromFeed(boolean openedFromFeed) {
      // Returns this so it can be chained after the factory call.
      this.arguments.put("openedFromFeed", openedFromFeed);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("streamId")) {
        // Null strings are written as explicit null entries, since their keys were always put.
        __result.putString("streamId", (String) arguments.get("streamId"));
      }
      if (arguments.containsKey("streamerName")) {
        __result.putString("streamerName", (String) arguments.get("streamerName"));
      }
      if (arguments.containsKey("avatarUrl")) {
        __result.putString("avatarUrl", (String) arguments.get("avatarUrl"));
      }
      if (arguments.containsKey("streamerId")) {
        // Cast to Integer, matching the boxing done by setStreamerId.
        __result.putInt("streamerId", (Integer) arguments.get("streamerId"));
      } else {
        // Without setStreamerId the destination gets -1 rather than 0.
        __result.putInt("streamerId", -1);
      }
      if (arguments.containsKey("openedFromFeed")) {
        __result.putBoolean("openedFromFeed", (Boolean) arguments.get("openedFromFeed"));
      } else {
        // Defaults to false when the setter was not called.
        __result.putBoolean("openedFromFeed", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showUserLiveStreamFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getStreamId() {
      return (String) arguments.get("streamId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getStreamerName() {
      return (String) arguments.get("streamerName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAvatarUrl() {
      return (String) arguments.get("avatarUrl");
    }

    @SuppressWarnings("unchecked")
    public int getStreamerId() {
      // Same -1 default as the bundle when no streamer id was set.
      return arguments.containsKey("streamerId") ? (Integer) arguments.get("streamerId") : -1;
    }

    @SuppressWarnings("unchecked")
    public boolean getOpenedFromFeed() {
      // False unless setOpenedFromFeed stored a value.
      return arguments.containsKey("openedFromFeed") ? (Boolean) arguments.get("openedFromFeed") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      UserLiveStreamAction that = (UserLiveStreamAction) object;
      // Setting streamerId to -1 explicitly still makes the action unequal to one that left it
      // unset, because the key sets differ.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "UserLiveStreamAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  public static class UserProfileAction implements NavDirections {
    /**
     * No arguments; every instance equals every other.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private UserProfileAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      // The user profile destination is opened with an empty bundle.
      return R.id.showUserProfile;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      UserProfileAction that = (UserProfileAction) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "UserProfileAction(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
