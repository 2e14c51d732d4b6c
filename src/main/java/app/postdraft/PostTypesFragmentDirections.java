/*
 * Builds the outgoing navigation action from the post-type screen. toNext starts a Next with two
 * media URIs, fluent setters add optional arguments to a private map, and getArguments turns that
 * map into a Bundle for the action id R.id.next. The map holds only the URIs and the keys a caller
 * set. getArguments supplies a default for every other argument, and the getters for allowVideo
 * and popToDestination apply the same defaults. Setter order has no effect, but whether a setter
 * was called is part of equality.
 */
package app.postdraft;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.DisplayCase;
import social.tsu.android.network.model.DisplayCaseItem;
import social.tsu.android.network.model.Membership;
import social.tsu.android.ui.new_post.PostDraftType;

public class PostTypesFragmentDirections {
  /**
   * Either URI may be null; both keys are stored regardless, so getArguments always writes them.
   */
  public static Next toNext(Uri videoContentUri, Uri photoUri) {
    return new Next(videoContentUri, photoUri);
  }

  public static class Next implements NavDirections {
    /**
     * Beside each value, the presence of its key is state too: equals reads it, and getArguments
     * uses it to choose between the stored value and a default.
     */
    private final HashMap values = new HashMap();

    /**
     * Private, so toNext is the only way to create a Next.
     */
    private Next(Uri videoContentUri, Uri photoUri) {
      values.put("videoContentUri", videoContentUri);
      values.put("photoUri", photoUri);
    }

    /**
     * Each setter overwrites any earlier value for its key and returns this, so calls can be
     * chained.
     */
    public Next setAllowVideo(boolean allowVideo) {
      this.values.put("allowVideo", allowVideo);
      return this;
    }

    public Next setPopToDestination(int popToDestination) {
      this.values.put("popToDestination", popToDestination);
      return this;
    }

    /**
     * Rejects null with IllegalArgumentException. When this setter is never called, getArguments
     * writes an empty string instead.
     */
    public Next setPostText(String postText) {
      if (postText == null) {
        throw new IllegalArgumentException("Argument \"postText\" is marked as non-null but was passed a null value.");
      }
      this.values.put("postText", postText);
      return this;
    }

    /**
     * Accepts null, which is stored as a present key and later written to the bundle as a null
     * entry; setMembership below behaves the same way.
     */
    public Next setRecipient(UserBaseInfo recipient) {
      this.values.put("recipient", recipient);
      return this;
    }

    /**
     * Null is refused, so a stored postingType is never null. When the setter is never called,
     * getArguments writes POST.
     */
    public Next setPostingType(PostDraftType postingType) {
      if (postingType == null) {
        throw new IllegalArgumentException("Argument \"postingType\" is marked as non-null but was passed a null value.");
      }
      this.values.put("postingType", postingType);
      return this;
    }

    public Next setMembership(Membership membership) {
      this.values.put("membership", membership);
      return this;
    }

    /**
     * Writes every argument into a fresh Bundle, taking the stored value when its key is present
     * and a fixed default otherwise. The defaults are true for allowVideo, the mainFeedFragment id
     * for popToDestination, an empty string for postText, POST for postingType, and null for the
     * remaining object arguments. Each call builds a new Bundle, so later setter calls do not
     * change a bundle already returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (values.containsKey("allowVideo")) {
        // Unboxing cannot meet null here, because setAllowVideo takes a primitive.
        boolean allowVideo = (boolean) values.get("allowVideo");
        __result.putBoolean("allowVideo", allowVideo);
      } else {
        __result.putBoolean("allowVideo", true);
      }
      if (values.containsKey("popToDestination")) {
        int popToDestination = (int) values.get("popToDestination");
        __result.putInt("popToDestination", popToDestination);
      } else {
        __result.putInt("popToDestination", R.id.mainFeedFragment);
      }
      // videoContentUri and photoUri have no default branch, because the constructor always stores
      // both keys.
      if (values.containsKey("videoContentUri")) {
        Uri videoContentUri = (Uri) values.get("videoContentUri");
        // Uri is Parcelable, so this branch runs whether or not the value is null.
        // Parcelable.class.cast(null) returns null, so a null URI is stored as a null entry under
        // its key.
        if (Parcelable.class.isAssignableFrom(Uri.class) || videoContentUri == null) {
          __result.putParcelable("videoContentUri", Parcelable.class.cast(videoContentUri));
        } else if (Serializable.class.isAssignableFrom(Uri.class)) {
          __result.putSerializable("videoContentUri", Serializable.class.cast(videoContentUri));
        } else {
          throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (values.containsKey("photoUri")) {
        Uri photoUri = (Uri) values.get("photoUri");
        if (Parcelable.class.isAssignableFrom(Uri.class) || photoUri == null) {
          __result.putParcelable("photoUri", Parcelable.class.cast(photoUri));
        } else if (Serializable.class.isAssignableFrom(Uri.class)) {
          __result.putSerializable("photoUri", Serializable.class.cast(photoUri));
        } else {
          throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (values.containsKey("postText")) {
        String postText = (String) values.get("postText");
        __result.putString("postText", postText);
      } else {
        __result.putString("postText", "");
      }
      if (values.containsKey("recipient")) {
        UserBaseInfo recipient = (UserBaseInfo) values.get("recipient");
        // A null value always goes through putParcelable, because casting null always succeeds. A
        // non-null value uses putParcelable if its class is Parcelable, otherwise putSerializable
        // if it is Serializable, and otherwise throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(UserBaseInfo.class) || recipient == null) {
          __result.putParcelable("recipient", Parcelable.class.cast(recipient));
        } else if (Serializable.class.isAssignableFrom(UserBaseInfo.class)) {
          __result.putSerializable("recipient", Serializable.class.cast(recipient));
        } else {
          throw new UnsupportedOperationException(UserBaseInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Writes the key with a null value, so a reader of the bundle finds the key present but
        // empty.
        __result.putSerializable("recipient", null);
      }
      if (values.containsKey("postingType")) {
        PostDraftType postingType = (PostDraftType) values.get("postingType");
        if (Parcelable.class.isAssignableFrom(PostDraftType.class) || postingType == null) {
          __result.putParcelable("postingType", Parcelable.class.cast(postingType));
        } else if (Serializable.class.isAssignableFrom(PostDraftType.class)) {
          __result.putSerializable("postingType", Serializable.class.cast(postingType));
        } else {
          throw new UnsupportedOperationException(PostDraftType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset postingType is written with putSerializable, while a set one takes the
        // putParcelable branch whenever PostDraftType is Parcelable.
        __result.putSerializable("postingType", PostDraftType.POST);
      }
      if (values.containsKey("membership")) {
        Membership membership = (Membership) values.get("membership");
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
      // No method of Next stores sharePostTitle, displayCase or displayCaseItem. For these three
      // keys the else branch therefore runs, and each is written as null.
      if (values.containsKey("sharePostTitle")) {
        String sharePostTitle = (String) values.get("sharePostTitle");
        __result.putString("sharePostTitle", sharePostTitle);
      } else {
        __result.putString("sharePostTitle", null);
      }
      if (values.containsKey("displayCase")) {
        DisplayCase displayCase = (DisplayCase) values.get("displayCase");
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
      if (values.containsKey("displayCaseItem")) {
        DisplayCaseItem displayCaseItem = (DisplayCaseItem) values.get("displayCaseItem");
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
     * Names the navigation action. It is the same for every Next, yet equals and hashCode still
     * include it.
     */
    @Override
    public int getActionId() {
      return R.id.next;
    }

    public boolean getAllowVideo() {
      // Repeats the default from getArguments, so an unset allowVideo reads as true.
      return values.containsKey("allowVideo") ? (boolean) values.get("allowVideo") : true;
    }

    public int getPopToDestination() {
      // Repeats the default from getArguments, so an unset destination reads as the
      // mainFeedFragment id.
      return values.containsKey("popToDestination") ? (int) values.get("popToDestination") : R.id.mainFeedFragment;
    }

    @SuppressWarnings("unchecked")
    public Uri getVideoContentUri() {
      return (Uri) values.get("videoContentUri");
    }

    @SuppressWarnings("unchecked")
    public Uri getPhotoUri() {
      return (Uri) values.get("photoUri");
    }

    /**
     * Returns null when postText was never set, although getArguments writes an empty string in
     * that case. getPostingType likewise returns null when unset, while the bundle gets POST.
     */
    @SuppressWarnings("unchecked")
    public String getPostText() {
      return (String) values.get("postText");
    }

    @SuppressWarnings("unchecked")
    public UserBaseInfo getRecipient() {
      return (UserBaseInfo) values.get("recipient");
    }

    @SuppressWarnings("unchecked")
    public PostDraftType getPostingType() {
      return (PostDraftType) values.get("postingType");
    }

    @SuppressWarnings("unchecked")
    public Membership getMembership() {
      return (Membership) values.get("membership");
    }

    @SuppressWarnings("unchecked")
    public String getSharePostTitle() {
      return (String) values.get("sharePostTitle");
    }

    @SuppressWarnings("unchecked")
    public DisplayCase getDisplayCase() {
      return (DisplayCase) values.get("displayCase");
    }

    @SuppressWarnings("unchecked")
    public DisplayCaseItem getDisplayCaseItem() {
      return (DisplayCaseItem) values.get("displayCaseItem");
    }

    /**
     * For each argument, first compares whether its key was set, then compares the value; the
     * action id is compared last. Presence matters: a Next given setAllowVideo(true) differs from
     * one never given allowVideo, although both getters return true and both bundles hold true.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      Next that = (Next) object;
      if (values.containsKey("allowVideo") != that.values.containsKey("allowVideo")) {
        return false;
      }
      if (getAllowVideo() != that.getAllowVideo()) {
        return false;
      }
      if (values.containsKey("popToDestination") != that.values.containsKey("popToDestination")) {
        return false;
      }
      if (getPopToDestination() != that.getPopToDestination()) {
        return false;
      }
      if (values.containsKey("videoContentUri") != that.values.containsKey("videoContentUri")) {
        return false;
      }
      // Object values use equals, with null matching only null.
      if (getVideoContentUri() != null ? !getVideoContentUri().equals(that.getVideoContentUri()) : that.getVideoContentUri() != null) {
        return false;
      }
      if (values.containsKey("photoUri") != that.values.containsKey("photoUri")) {
        return false;
      }
      if (getPhotoUri() != null ? !getPhotoUri().equals(that.getPhotoUri()) : that.getPhotoUri() != null) {
        return false;
      }
      if (values.containsKey("postText") != that.values.containsKey("postText")) {
        return false;
      }
      if (getPostText() != null ? !getPostText().equals(that.getPostText()) : that.getPostText() != null) {
        return false;
      }
      if (values.containsKey("recipient") != that.values.containsKey("recipient")) {
        return false;
      }
      if (getRecipient() != null ? !getRecipient().equals(that.getRecipient()) : that.getRecipient() != null) {
        return false;
      }
      if (values.containsKey("postingType") != that.values.containsKey("postingType")) {
        return false;
      }
      if (getPostingType() != null ? !getPostingType().equals(that.getPostingType()) : that.getPostingType() != null) {
        return false;
      }
      if (values.containsKey("membership") != that.values.containsKey("membership")) {
        return false;
      }
      if (getMembership() != null ? !getMembership().equals(that.getMembership()) : that.getMembership() != null) {
        return false;
      }
      if (values.containsKey("sharePostTitle") != that.values.containsKey("sharePostTitle")) {
        return false;
      }
      if (getSharePostTitle() != null ? !getSharePostTitle().equals(that.getSharePostTitle()) : that.getSharePostTitle() != null) {
        return false;
      }
      if (values.containsKey("displayCase") != that.values.containsKey("displayCase")) {
        return false;
      }
      if (getDisplayCase() != null ? !getDisplayCase().equals(that.getDisplayCase()) : that.getDisplayCase() != null) {
        return false;
      }
      if (values.containsKey("displayCaseItem") != that.values.containsKey("displayCaseItem")) {
        return false;
      }
      if (getDisplayCaseItem() != null ? !getDisplayCaseItem().equals(that.getDisplayCaseItem()) : that.getDisplayCaseItem() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the getter values and the action id with the 31 multiplier, booleans as 1 or 0 and
     * nulls as 0, and leaves key presence out. So two Next objects that differ only in whether
     * allowVideo was set are unequal yet share a hash, which the equals and hashCode contract
     * allows.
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
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Shows defaulted values for allowVideo and popToDestination, but null for the other unset
     * arguments, since only those two getters fill in defaults.
     */
    @Override
    public String toString() {
      return "Next(actionId=" + getActionId() + "){"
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
  }
}
