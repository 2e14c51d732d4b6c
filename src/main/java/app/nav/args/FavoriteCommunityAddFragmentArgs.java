/*
 * Reads the navigation arguments for the favorite-community add screen from a Bundle and exposes
 * them through typed getters. fromBundle requires both profileInfo and searchHint to be present
 * and non-null and copies them into a raw HashMap, and the getters cast them back out. equals and
 * hashCode use both values, so two instances built from bundles with equal values compare equal.
 */
package app.nav.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.UserProfileParams;

public class FavoriteCommunityAddFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private FavoriteCommunityAddFragmentArgs() {
  }

  public static FavoriteCommunityAddFragmentArgs fromBundle(Bundle bundle) {
    FavoriteCommunityAddFragmentArgs __result = new FavoriteCommunityAddFragmentArgs();
    // Set before reading so that the UserProfileParams value is unmarshalled with this class's
    // loader.
    bundle.setClassLoader(FavoriteCommunityAddFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("profileInfo")) {
      // A run-time guard on the declared type: if UserProfileParams were neither Parcelable nor
      // Serializable, reading it fails with UnsupportedOperationException.
      if (!Parcelable.class.isAssignableFrom(UserProfileParams.class) && !Serializable.class.isAssignableFrom(UserProfileParams.class)) {
        throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      UserProfileParams profileInfo = (UserProfileParams)bundle.get("profileInfo");
      if (profileInfo == null) {
        throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileInfo", profileInfo);
    } else {
      // A missing key and a null value both end in IllegalArgumentException, because neither
      // argument has a default.
      throw new IllegalArgumentException("Required argument \"profileInfo\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("searchHint")) {
      String searchHint;
      searchHint = bundle.getString("searchHint");
      if (searchHint == null) {
        throw new IllegalArgumentException("Argument \"searchHint\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("searchHint", searchHint);
    } else {
      throw new IllegalArgumentException("Required argument \"searchHint\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public UserProfileParams getProfileInfo() {
    // Returns null only if the key was never stored, and fromBundle does not allow that.
    return (UserProfileParams) arguments.get("profileInfo");
  }

  @SuppressWarnings("unchecked")
  public String getSearchHint() {
    return (String) arguments.get("searchHint");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FavoriteCommunityAddFragmentArgs that = (FavoriteCommunityAddFragmentArgs) object;
    // Key presence is compared first, then the values with a null-aware equals.
    if (arguments.containsKey("profileInfo") != that.arguments.containsKey("profileInfo")) {
      return false;
    }
    if (getProfileInfo() != null ? !getProfileInfo().equals(that.getProfileInfo()) : that.getProfileInfo() != null) {
      return false;
    }
    if (arguments.containsKey("searchHint") != that.arguments.containsKey("searchHint")) {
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
    // With both values null, this gives 31*1+0=31, and the next line gives 31*31+0=961.
    result = 31 * result + (getProfileInfo() != null ? getProfileInfo().hashCode() : 0);
    result = 31 * result + (getSearchHint() != null ? getSearchHint().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FavoriteCommunityAddFragmentArgs{" +
        "profileInfo=" + getProfileInfo() +
        ", searchHint=" + getSearchHint() +
        "}";
  }
}
