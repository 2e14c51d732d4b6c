/*
 * Reads the two arguments of the add-top-friend screen from a Bundle: a profile object and a
 * search hint string. Both are required and non-null. fromBundle throws IllegalArgumentException
 * if either one is missing or null, so an instance always holds both. The private constructor
 * makes fromBundle the only way to create an instance, and the getters, equals, hashCode and
 * toString rely on that.
 */
package app.ui.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.UserProfileParams;

public class TopFriendAddFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private TopFriendAddFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static TopFriendAddFragmentArgs fromBundle(Bundle bundle) {
    TopFriendAddFragmentArgs __result = new TopFriendAddFragmentArgs();
    bundle.setClassLoader(TopFriendAddFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("profileInfo")) {
      UserProfileParams profileInfo;
      // Checks the class, not the value, and throws only if UserProfileParams can be neither
      // parcelled nor serialized.
      if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || Serializable.class.isAssignableFrom(UserProfileParams.class)) {
        profileInfo = (UserProfileParams) bundle.get("profileInfo");
      } else {
        throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected just like a missing key.
      if (profileInfo == null) {
        throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("profileInfo", profileInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"profileInfo\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("searchHint")) {
      String searchHint;
      searchHint = bundle.getString("searchHint");
      // getString returns null both for a stored null and for a value of another type, so either
      // case is rejected here.
      if (searchHint == null) {
        throw new IllegalArgumentException("Argument \"searchHint\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("searchHint", searchHint);
    } else {
      throw new IllegalArgumentException("Required argument \"searchHint\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Never null, since fromBundle refuses a null profile.
   */
  public UserProfileParams getProfileInfo() {
    return (UserProfileParams) values.get("profileInfo");
  }

  public String getSearchHint() {
    return (String) values.get("searchHint");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TopFriendAddFragmentArgs that = (TopFriendAddFragmentArgs) object;
    // Both instances always hold both keys, so the result rests on the value comparisons.
    if (values.containsKey("profileInfo") != that.values.containsKey("profileInfo")) {
      return false;
    }
    if (getProfileInfo() != null ? !getProfileInfo().equals(that.getProfileInfo()) : that.getProfileInfo() != null) {
      return false;
    }
    if (values.containsKey("searchHint") != that.values.containsKey("searchHint")) {
      return false;
    }
    if (getSearchHint() != null ? !getSearchHint().equals(that.getSearchHint()) : that.getSearchHint() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The null guards cannot fire for instances from fromBundle, but they keep the hash formula
    // consistent with equals.
    result = 31 * result + (getProfileInfo() != null ? getProfileInfo().hashCode() : 0);
    result = 31 * result + (getSearchHint() != null ? getSearchHint().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TopFriendAddFragmentArgs{" +
        "profileInfo=" + getProfileInfo() +
        ", searchHint=" + getSearchHint() +
        "}";
  }
}
