/*
 * Carries the arguments for the post-draft screen as a single map keyed by string. fromBundle
 * reads them out of an Android Bundle and toBundle writes them back under the same keys. Both
 * directions fill absent optional keys with the same defaults: true, R.id.mainFeedFragment, the
 * empty string, PostDraftType.POST or null. The typed getters cast map values back out. The nested
 * Builder is a second entry point that takes the two required URIs up front and can set three
 * nullable objects. equals, hashCode and toString all go through the getters, so they see getter
 * defaults where a key is absent.
 */
package app.postdraft;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.DisplayCase;
import social.tsu.android.network.model.DisplayCaseItem;
import social.tsu.android.network.model.Membership;
import social.tsu.android.ui.new_post.PostDraftType;

/**
 * Implements NavArgs so the Navigation library can hand the destination its arguments. Instances
 * come only from fromBundle or Builder.build, because both constructors are private.
 */
public class PostDraftFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to boxed value, which is why each getter casts and carries an
   * unchecked-warning suppression. A key with no entry is treated differently from a key mapped to
   * null in equals.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by fromBundle, which then fills the map entry by entry.
   */
  private PostDraftFragmentArgs() {
  }

  /**
   * Copies the Builder's entries into this object's own map, so setter calls made on the Builder
   * after build do not change an instance already built.
   */
  private PostDraftFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads each of the eleven keys in turn. A missing optional key gets its default, and a missing
   * required key (videoContentUri, photoUri) throws IllegalArgumentException. A present key
   * holding null is rejected only for postText and postingType. The result therefore has an entry
   * for every key.
   */
  @NonNull
  public static PostDraftFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PostDraftFragmentArgs __result = new PostDraftFragmentArgs();
    // Sets the class loader before any bundle.get call below, so the Bundle can unmarshal the
    // app's own classes such as UserBaseInfo, DisplayCase and Membership with the loader that
    // knows them.
    bundle.setClassLoader(PostDraftFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("allowVideo")) {
      boolean allowVideo;
      allowVideo = bundle.getBoolean("allowVideo");
      __result.arguments.put("allowVideo", allowVideo);
    } else {
      // A missing allowVideo defaults to true, the same value getAllowVideo and toBundle fall back
      // to.
      __result.arguments.put("allowVideo", true);
    }
    if (bundle.containsKey("popToDestination")) {
      int popToDestination;
      popToDestination = bundle.getInt("popToDestination");
      __result.arguments.put("popToDestination", popToDestination);
    } else {
      // The destination is a resource id stored as a plain int. The same id is the fallback in
      // getPopToDestination and toBundle.
      __result.arguments.put("popToDestination", R.id.mainFeedFragment);
    }
    if (bundle.containsKey("videoContentUri")) {
      Uri videoContentUri;
      // android.net.Uri implements Parcelable, so this check passes and the value is read with the
      // untyped get and cast. The UnsupportedOperationException branch applies only to a type that
      // is neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
        videoContentUri = (Uri) bundle.get("videoContentUri");
      } else {
        throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("videoContentUri", videoContentUri);
    } else {
      // The two URIs have no default, unlike the optional keys, so a Bundle without this key
      // cannot produce args. A key that is present with a null value is still accepted.
      throw new IllegalArgumentException("Required argument \"videoContentUri\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("photoUri")) {
      Uri photoUri;
      if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
        photoUri = (Uri) bundle.get("photoUri");
      } else {
        throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("photoUri", photoUri);
    } else {
      throw new IllegalArgumentException("Required argument \"photoUri\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("postText")) {
      String postText;
      postText = bundle.getString("postText");
      // postText is optional but non-null: an absent key gives "", while an explicit null throws
      // instead of being stored.
      if (postText == null) {
        throw new IllegalArgumentException("Argument \"postText\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("postText", postText);
    } else {
      __result.arguments.put("postText", "");
    }
    if (bundle.containsKey("recipient")) {
      UserBaseInfo recipient;
      if (Parcelable.class.isAssignableFrom(UserBaseInfo.class) || Serializable.class.isAssignableFrom(UserBaseInfo.class)) {
        recipient = (UserBaseInfo) bundle.get("recipient");
      } else {
        throw new UnsupportedOperationException(UserBaseInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("recipient", recipient);
    } else {
      // An absent recipient is stored as an explicit null entry, so the key still counts as
      // present in equals.
      __result.arguments.put("recipient", null);
    }
    if (bundle.containsKey("postingType")) {
      PostDraftType postingType;
      if (Parcelable.class.isAssignableFrom(PostDraftType.class) || Serializable.class.isAssignableFrom(PostDraftType.class)) {
        postingType = (PostDraftType) bundle.get("postingType");
      } else {
        throw new UnsupportedOperationException(PostDraftType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // postingType follows the same non-null rule as postText, and an absent key falls back to
      // PostDraftType.POST.
      if (postingType == null) {
        throw new IllegalArgumentException("Argument \"postingType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("postingType", postingType);
    } else {
      __result.arguments.put("postingType", PostDraftType.POST);
    }
    if (bundle.containsKey("membership")) {
      Membership membership;
      if (Parcelable.class.isAssignableFrom(Membership.class) || Serializable.class.isAssignableFrom(Membership.class)) {
        membership = (Membership) bundle.get("membership");
      } else {
        throw new UnsupportedOperationException(Membership.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("membership", membership);
    } else {
      __result.arguments.put("membership", null);
    }
    if (bundle.containsKey("sharePostTitle")) {
      String sharePostTitle;
      sharePostTitle = bundle.getString("sharePostTitle");
      __result.arguments.put("sharePostTitle", sharePostTitle);
    } else {
      __result.arguments.put("sharePostTitle", null);
    }
    if (bundle.containsKey("displayCase")) {
      DisplayCase displayCase;
      if (Parcelable.class.isAssignableFrom(DisplayCase.class) || Serializable.class.isAssignableFrom(DisplayCase.class)) {
        displayCase = (DisplayCase) bundle.get("displayCase");
      } else {
        throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("displayCase", displayCase);
    } else {
      __result.arguments.put("displayCase", null);
    }
    if (bundle.containsKey("displayCaseItem")) {
      DisplayCaseItem displayCaseItem;
      if (Parcelable.class.isAssignableFrom(DisplayCaseItem.class) || Serializable.class.isAssignableFrom(DisplayCaseItem.class)) {
        displayCaseItem = (DisplayCaseItem) bundle.get("displayCaseItem");
      } else {
        throw new UnsupportedOperationException(DisplayCaseItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("displayCaseItem", displayCaseItem);
    } else {
      __result.arguments.put("displayCaseItem", null);
    }
    return __result;
  }

  /**
   * Falls back to true when the key is missing, which is the case for every instance made by
   * Builder because Builder never sets allowVideo.
   */
  @SuppressWarnings("unchecked")
  public boolean getAllowVideo() {
    return arguments.containsKey("allowVideo") ? (boolean) arguments.get("allowVideo") : true;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public DisplayCase getDisplayCase() {
    return (DisplayCase) arguments.get("displayCase");
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public DisplayCaseItem getDisplayCaseItem() {
    return (DisplayCaseItem) arguments.get("displayCaseItem");
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public Membership getMembership() {
    return (Membership) arguments.get("membership");
  }

  /**
   * Required argument. It returns whatever was supplied, which may be null because neither
   * fromBundle nor Builder rejects a null URI.
   */
  @SuppressWarnings("unchecked")
  public Uri getPhotoUri() {
    return (Uri) arguments.get("photoUri");
  }

  @SuppressWarnings("unchecked")
  public int getPopToDestination() {
    // Same fallback pattern as getAllowVideo, returning R.id.mainFeedFragment when the key is
    // absent.
    return arguments.containsKey("popToDestination") ? (int) arguments.get("popToDestination") : R.id.mainFeedFragment;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getPostText() {
    return (String) arguments.get("postText");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PostDraftType getPostingType() {
    return (PostDraftType) arguments.get("postingType");
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public UserBaseInfo getRecipient() {
    return (UserBaseInfo) arguments.get("recipient");
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public String getSharePostTitle() {
    return (String) arguments.get("sharePostTitle");
  }

  @SuppressWarnings("unchecked")
  public Uri getVideoContentUri() {
    return (Uri) arguments.get("videoContentUri");
  }

  /**
   * Produces a Bundle that fromBundle can read back. Optional keys missing from the map are
   * written with their defaults. The two URIs are written only when the map has them, and both
   * creation paths always put them in.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("allowVideo")) {
      boolean allowVideo = (boolean) arguments.get("allowVideo");
      __result.putBoolean("allowVideo", allowVideo);
    } else {
      __result.putBoolean("allowVideo", true);
    }
    if (arguments.containsKey("popToDestination")) {
      int popToDestination = (int) arguments.get("popToDestination");
      __result.putInt("popToDestination", popToDestination);
    } else {
      __result.putInt("popToDestination", R.id.mainFeedFragment);
    }
    if (arguments.containsKey("videoContentUri")) {
      Uri videoContentUri = (Uri) arguments.get("videoContentUri");
      // A null value takes the putParcelable branch whatever its declared type, since null needs
      // neither Parcelable nor Serializable support. For Uri the Parcelable test alone already
      // selects this branch.
      if (Parcelable.class.isAssignableFrom(Uri.class) || videoContentUri == null) {
        __result.putParcelable("videoContentUri", Parcelable.class.cast(videoContentUri));
      } else if (Serializable.class.isAssignableFrom(Uri.class)) {
        __result.putSerializable("videoContentUri", Serializable.class.cast(videoContentUri));
      } else {
        throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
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
    if (arguments.containsKey("postText")) {
      String postText = (String) arguments.get("postText");
      __result.putString("postText", postText);
    } else {
      __result.putString("postText", "");
    }
    if (arguments.containsKey("recipient")) {
      UserBaseInfo recipient = (UserBaseInfo) arguments.get("recipient");
      if (Parcelable.class.isAssignableFrom(UserBaseInfo.class) || recipient == null) {
        __result.putParcelable("recipient", Parcelable.class.cast(recipient));
      } else if (Serializable.class.isAssignableFrom(UserBaseInfo.class)) {
        __result.putSerializable("recipient", Serializable.class.cast(recipient));
      } else {
        throw new UnsupportedOperationException(UserBaseInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent recipient is written as an explicit null under its key, so the Bundle always
      // contains the key and fromBundle reads it back as null.
      __result.putSerializable("recipient", null);
    }
    if (arguments.containsKey("postingType")) {
      PostDraftType postingType = (PostDraftType) arguments.get("postingType");
      if (Parcelable.class.isAssignableFrom(PostDraftType.class) || postingType == null) {
        __result.putParcelable("postingType", Parcelable.class.cast(postingType));
      } else if (Serializable.class.isAssignableFrom(PostDraftType.class)) {
        __result.putSerializable("postingType", Serializable.class.cast(postingType));
      } else {
        throw new UnsupportedOperationException(PostDraftType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A Builder-made instance never has postingType, so this branch writes PostDraftType.POST,
      // matching the default that fromBundle applies.
      __result.putSerializable("postingType", PostDraftType.POST);
    }
    if (arguments.containsKey("membership")) {
      Membership membership = (Membership) arguments.get("membership");
      if (Parcelable.class.isAssignableFrom(Membership.class) || membership == null) {
        __result.putParcelable("membership", Parcelable.class.cast(membership));
      } else if (Serializable.class.isAssignableFrom(Membership.class)) {
        __result.putSerializable("membership", Serializable.class.cast(membership));
      } else {
        throw new UnsupportedOperationException(Membership.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("membership", null);
    }
    if (arguments.containsKey("sharePostTitle")) {
      String sharePostTitle = (String) arguments.get("sharePostTitle");
      __result.putString("sharePostTitle", sharePostTitle);
    } else {
      __result.putString("sharePostTitle", null);
    }
    if (arguments.containsKey("displayCase")) {
      DisplayCase displayCase = (DisplayCase) arguments.get("displayCase");
      if (Parcelable.class.isAssignableFrom(DisplayCase.class) || displayCase == null) {
        __result.putParcelable("displayCase", Parcelable.class.cast(displayCase));
      } else if (Serializable.class.isAssignableFrom(DisplayCase.class)) {
        __result.putSerializable("displayCase", Serializable.class.cast(displayCase));
      } else {
        throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("displayCase", null);
    }
    if (arguments.containsKey("displayCaseItem")) {
      DisplayCaseItem displayCaseItem = (DisplayCaseItem) arguments.get("displayCaseItem");
      if (Parcelable.class.isAssignableFrom(DisplayCaseItem.class) || displayCaseItem == null) {
        __result.putParcelable("displayCaseItem", Parcelable.class.cast(displayCaseItem));
      } else if (Serializable.class.isAssignableFrom(DisplayCaseItem.class)) {
        __result.putSerializable("displayCaseItem", Serializable.class.cast(displayCaseItem));
      } else {
        throw new UnsupportedOperationException(DisplayCaseItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("displayCaseItem", null);
    }
    return __result;
  }

  /**
   * Compares the arguments key by key. For each key, both maps must first agree on whether it is
   * present, and then the getter values are compared with null-safe equals. Because of the
   * presence check, a Builder-made instance (no allowVideo entry) never equals one read by
   * fromBundle (allowVideo stored as true), even though both getters return true.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PostDraftFragmentArgs that = (PostDraftFragmentArgs) object;
    if (arguments.containsKey("allowVideo") != that.arguments.containsKey("allowVideo")) {
      return false;
    }
    if (getAllowVideo() != that.getAllowVideo()) {
      return false;
    }
    if (arguments.containsKey("popToDestination") != that.arguments.containsKey("popToDestination")) {
      return false;
    }
    if (getPopToDestination() != that.getPopToDestination()) {
      return false;
    }
    if (arguments.containsKey("videoContentUri") != that.arguments.containsKey("videoContentUri")) {
      return false;
    }
    if (getVideoContentUri() != null ? !getVideoContentUri().equals(that.getVideoContentUri()) : that.getVideoContentUri() != null) {
      return false;
    }
    if (arguments.containsKey("photoUri") != that.arguments.containsKey("photoUri")) {
      return false;
    }
    if (getPhotoUri() != null ? !getPhotoUri().equals(that.getPhotoUri()) : that.getPhotoUri() != null) {
      return false;
    }
    if (arguments.containsKey("postText") != that.arguments.containsKey("postText")) {
      return false;
    }
    if (getPostText() != null ? !getPostText().equals(that.getPostText()) : that.getPostText() != null) {
      return false;
    }
    if (arguments.containsKey("recipient") != that.arguments.containsKey("recipient")) {
      return false;
    }
    if (getRecipient() != null ? !getRecipient().equals(that.getRecipient()) : that.getRecipient() != null) {
      return false;
    }
    if (arguments.containsKey("postingType") != that.arguments.containsKey("postingType")) {
      return false;
    }
    if (getPostingType() != null ? !getPostingType().equals(that.getPostingType()) : that.getPostingType() != null) {
      return false;
    }
    if (arguments.containsKey("membership") != that.arguments.containsKey("membership")) {
      return false;
    }
    if (getMembership() != null ? !getMembership().equals(that.getMembership()) : that.getMembership() != null) {
      return false;
    }
    if (arguments.containsKey("sharePostTitle") != that.arguments.containsKey("sharePostTitle")) {
      return false;
    }
    if (getSharePostTitle() != null ? !getSharePostTitle().equals(that.getSharePostTitle()) : that.getSharePostTitle() != null) {
      return false;
    }
    if (arguments.containsKey("displayCase") != that.arguments.containsKey("displayCase")) {
      return false;
    }
    if (getDisplayCase() != null ? !getDisplayCase().equals(that.getDisplayCase()) : that.getDisplayCase() != null) {
      return false;
    }
    if (arguments.containsKey("displayCaseItem") != that.arguments.containsKey("displayCaseItem")) {
      return false;
    }
    if (getDisplayCaseItem() != null ? !getDisplayCaseItem().equals(that.getDisplayCaseItem()) : that.getDisplayCaseItem() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the getter values with a chain that multiplies by 31, so absent keys hash as their
   * getter defaults. For example, allowVideo true gives 31 * 1 + 1 = 32, and the next step is 32 *
   * 31 + popToDestination. Instances that differ only in key presence can share a hash, which
   * equals permits.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getAllowVideo() ? 1 : 0);
    result = 31 * result + getPopToDestination();
    result = 31 * result + (getVideoContentUri() != null ? getVideoContentUri().hashCode() : 0);
    result = 31 * result + (getPhotoUri() != null ? getPhotoUri().hashCode() : 0);
    result = 31 * result + (getPostText() != null ? getPostText().hashCode() : 0);
    result = 31 * result + (getRecipient() != null ? getRecipient().hashCode() : 0);
    result = 31 * result + (getPostingType() != null ? getPostingType().hashCode() : 0);
    result = 31 * result + (getMembership() != null ? getMembership().hashCode() : 0);
    result = 31 * result + (getSharePostTitle() != null ? getSharePostTitle().hashCode() : 0);
    result = 31 * result + (getDisplayCase() != null ? getDisplayCase().hashCode() : 0);
    result = 31 * result + (getDisplayCaseItem() != null ? getDisplayCaseItem().hashCode() : 0);
    return result;
  }

  /**
   * Prints getter values, so an absent allowVideo or popToDestination shows its default and null
   * objects print as "null".
   */
  @Override
  public String toString() {
    return "PostDraftFragmentArgs{"
        + "allowVideo=" + getAllowVideo()
        + ", popToDestination=" + getPopToDestination()
        + ", videoContentUri=" + getVideoContentUri()
        + ", photoUri=" + getPhotoUri()
        + ", postText=" + getPostText()
        + ", recipient=" + getRecipient()
        + ", postingType=" + getPostingType()
        + ", membership=" + getMembership()
        + ", sharePostTitle=" + getSharePostTitle()
        + ", displayCase=" + getDisplayCase()
        + ", displayCaseItem=" + getDisplayCaseItem()
        + "}";
  }

  /**
   * Starts from the two required URIs and can add only displayCase, displayCaseItem and
   * sharePostTitle. Every other argument is left out of the map, so toBundle writes its default
   * and the getters apply their own fallbacks.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Both URIs are stored as given, null included, so build always yields args with both required
     * keys present.
     */
    public Builder(Uri videoContentUri, Uri photoUri) {
      this.arguments.put("videoContentUri", videoContentUri);
      this.arguments.put("photoUri", photoUri);
    }

    @NonNull
    public PostDraftFragmentArgs build() {
      // Each call makes a fresh instance with a copy of the current entries, so one Builder can
      // produce several independent args objects.
      PostDraftFragmentArgs result = new PostDraftFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDisplayCase(@Nullable DisplayCase displayCase) {
      // Stores even a null value, which makes the key present for equals, unlike leaving the
      // setter uncalled.
      this.arguments.put("displayCase", displayCase);
      return this;
    }

    @NonNull
    public Builder setDisplayCaseItem(@Nullable DisplayCaseItem displayCaseItem) {
      this.arguments.put("displayCaseItem", displayCaseItem);
      return this;
    }

    @NonNull
    public Builder setSharePostTitle(@Nullable String sharePostTitle) {
      this.arguments.put("sharePostTitle", sharePostTitle);
      return this;
    }
  }
}
