/*
 * Reads the eight navigation arguments of the post-type screen from a Bundle into a private map,
 * and exposes them through typed getters. Any key the bundle lacks gets a default. fromBundle is
 * the only way to build an instance, so every map holds all eight keys. equals, hashCode and
 * toString read back through the getters. Object arguments are cast from Bundle.get, after a
 * runtime check that their class is Parcelable or Serializable.
 */
package app.postdraft;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.Membership;
import social.tsu.android.ui.new_post.PostDraftType;

public class PostTypesFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. It is a raw HashMap, so each getter casts and the primitive getters
   * unbox; because fromBundle stores every key, that unboxing never meets a missing entry.
   */
  private final HashMap values = new HashMap();

  /**
   * Private, so instances come only from fromBundle.
   */
  private PostTypesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static PostTypesFragmentArgs fromBundle(Bundle bundle) {
    PostTypesFragmentArgs __result = new PostTypesFragmentArgs();
    // Sets the loader before any get call, so app classes such as UserBaseInfo or Membership can
    // be rebuilt when the bundle unmarshals its contents.
    bundle.setClassLoader(PostTypesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("defaultPostType")) {
      int defaultPostType;
      defaultPostType = bundle.getInt("defaultPostType");
      __result.values.put("defaultPostType", defaultPostType);
    } else {
      // A missing key falls back to 0.
      __result.values.put("defaultPostType", 0);
    }
    if (bundle.containsKey("popToDestination")) {
      int popToDestination;
      popToDestination = bundle.getInt("popToDestination");
      __result.values.put("popToDestination", popToDestination);
    } else {
      // With no destination supplied, the mainFeedFragment id is used.
      __result.values.put("popToDestination", R.id.mainFeedFragment);
    }
    if (bundle.containsKey("postText")) {
      String postText;
      postText = bundle.getString("postText");
      __result.values.put("postText", postText);
    } else {
      // postText ends up null both when the key is absent and when it was stored as null, since no
      // null check is made here.
      __result.values.put("postText", null);
    }
    if (bundle.containsKey("allowVideo")) {
      boolean allowVideo;
      allowVideo = bundle.getBoolean("allowVideo");
      __result.values.put("allowVideo", allowVideo);
    } else {
      // allowVideo defaults to true; allowStream, below, defaults to false.
      __result.values.put("allowVideo", true);
    }
    if (bundle.containsKey("recipient")) {
      UserBaseInfo recipient;
      // Checked at runtime on every call. If the class were neither Parcelable nor Serializable,
      // any bundle carrying recipient would throw here instead of returning.
      if (Parcelable.class.isAssignableFrom(UserBaseInfo.class) || Serializable.class.isAssignableFrom(UserBaseInfo.class)) {
        recipient = (UserBaseInfo) bundle.get("recipient");
      } else {
        throw new UnsupportedOperationException(UserBaseInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("recipient", recipient);
    } else {
      __result.values.put("recipient", null);
    }
    if (bundle.containsKey("postingType")) {
      PostDraftType postingType;
      if (Parcelable.class.isAssignableFrom(PostDraftType.class) || Serializable.class.isAssignableFrom(PostDraftType.class)) {
        postingType = (PostDraftType) bundle.get("postingType");
      } else {
        throw new UnsupportedOperationException(PostDraftType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Unlike recipient and membership, postingType may not be null when its key is present. A
      // bundle mapping postingType to null throws IllegalArgumentException, while a bundle without
      // the key gets POST.
      if (postingType == null) {
        throw new IllegalArgumentException("Argument \"postingType\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("postingType", postingType);
    } else {
      __result.values.put("postingType", PostDraftType.POST);
    }
    if (bundle.containsKey("membership")) {
      Membership membership;
      if (Parcelable.class.isAssignableFrom(Membership.class) || Serializable.class.isAssignableFrom(Membership.class)) {
        membership = (Membership) bundle.get("membership");
      } else {
        throw new UnsupportedOperationException(Membership.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("membership", membership);
    } else {
      __result.values.put("membership", null);
    }
    if (bundle.containsKey("allowStream")) {
      boolean allowStream;
      allowStream = bundle.getBoolean("allowStream");
      __result.values.put("allowStream", allowStream);
    } else {
      __result.values.put("allowStream", false);
    }
    return __result;
  }

  /**
   * Unboxes the Integer stored by fromBundle, for example 0 when the bundle had no
   * defaultPostType.
   */
  public int getDefaultPostType() {
    return (int) values.get("defaultPostType");
  }

  public int getPopToDestination() {
    return (int) values.get("popToDestination");
  }

  @SuppressWarnings("unchecked")
  public String getPostText() {
    return (String) values.get("postText");
  }

  public boolean getAllowVideo() {
    return (boolean) values.get("allowVideo");
  }

  @SuppressWarnings("unchecked")
  public UserBaseInfo getRecipient() {
    return (UserBaseInfo) values.get("recipient");
  }

  /**
   * Never null once built, given the null check and the POST default in fromBundle.
   */
  @SuppressWarnings("unchecked")
  public PostDraftType getPostingType() {
    return (PostDraftType) values.get("postingType");
  }

  @SuppressWarnings("unchecked")
  public Membership getMembership() {
    return (Membership) values.get("membership");
  }

  public boolean getAllowStream() {
    return (boolean) values.get("allowStream");
  }

  /**
   * Compares key presence and then value for each argument in declaration order, and returns false
   * at the first difference. fromBundle fills all eight keys in every instance, so the presence
   * checks always pass and the result depends on the values alone. Object values use equals, with
   * null matching only null.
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
    PostTypesFragmentArgs that = (PostTypesFragmentArgs) object;
    if (values.containsKey("defaultPostType") != that.values.containsKey("defaultPostType")) {
      return false;
    }
    if (getDefaultPostType() != that.getDefaultPostType()) {
      return false;
    }
    if (values.containsKey("popToDestination") != that.values.containsKey("popToDestination")) {
      return false;
    }
    if (getPopToDestination() != that.getPopToDestination()) {
      return false;
    }
    if (values.containsKey("postText") != that.values.containsKey("postText")) {
      return false;
    }
    if (getPostText() != null ? !getPostText().equals(that.getPostText()) : that.getPostText() != null) {
      return false;
    }
    if (values.containsKey("allowVideo") != that.values.containsKey("allowVideo")) {
      return false;
    }
    if (getAllowVideo() != that.getAllowVideo()) {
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
    if (values.containsKey("allowStream") != that.values.containsKey("allowStream")) {
      return false;
    }
    if (getAllowStream() != that.getAllowStream()) {
      return false;
    }
    return true;
  }

  /**
   * Folds each value into result with the 31 multiplier, booleans as 1 or 0 and null objects as 0.
   * For example, defaultPostType 2 gives 31*1+2 = 33, then popToDestination 5 gives 31*33+5 =
   * 1028. Overflow wraps silently, so the result can be negative. The fields match those in
   * equals, so equal instances hash alike.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getDefaultPostType();
    result = 31 * result + getPopToDestination();
    result = 31 * result + (getPostText() != null ? getPostText().hashCode() : 0);
    result = 31 * result + (getAllowVideo() ? 1 : 0);
    result = 31 * result + (getRecipient() != null ? getRecipient().hashCode() : 0);
    result = 31 * result + (getPostingType() != null ? getPostingType().hashCode() : 0);
    result = 31 * result + (getMembership() != null ? getMembership().hashCode() : 0);
    result = 31 * result + (getAllowStream() ? 1 : 0);
    return result;
  }

  /**
   * Builds its text through the getters, so defaults that fromBundle filled in show up as ordinary
   * values.
   */
  @Override
  public String toString() {
    return "PostTypesFragmentArgs{"
        + "defaultPostType=" + getDefaultPostType()
        + ", popToDestination=" + getPopToDestination()
        + ", postText=" + getPostText()
        + ", allowVideo=" + getAllowVideo()
        + ", recipient=" + getRecipient()
        + ", postingType=" + getPostingType()
        + ", membership=" + getMembership()
        + ", allowStream=" + getAllowStream()
        + "}";
  }
}
