/*
 * Reads the update-profile screen's five navigation arguments out of an Android Bundle into a
 * private map, filling any missing key with a fixed default, and serves them back through typed
 * getters. fromBundle is the only way to get an instance, since the constructor is private, and it
 * puts all five keys into the map before returning. The getters, equals, hashCode and toString all
 * read that map. A key that is present but holds null is rejected with IllegalArgumentException
 * instead of being replaced by the default.
 */
package app.profile.edit3;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.ui.user_profile.edit.verification.ScreenType;

public class UpdateProfileFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; each getter casts its value back to the type fromBundle
   * stored, so the stored types and the getter casts must stay in step.
   */
  private final HashMap arguments = new HashMap();

  private UpdateProfileFragmentArgs() {
  }

  public static UpdateProfileFragmentArgs fromBundle(Bundle bundle) {
    UpdateProfileFragmentArgs __result = new UpdateProfileFragmentArgs();
    // The class loader is set before any read so that Parcelable or Serializable values in the
    // bundle can be unmarshalled with the app's classes.
    bundle.setClassLoader(UpdateProfileFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("screenType")) {
      // The test is on the ScreenType class, not on the value, so if it fails then any bundle
      // carrying this key throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ScreenType.class) || Serializable.class.isAssignableFrom(ScreenType.class)) {
        // bundle.get returns an Object, so a value of another type stored under this key fails the
        // cast with ClassCastException.
        ScreenType screenType = (ScreenType) bundle.get("screenType");
        if (screenType == null) {
          throw new IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("screenType", screenType);
      } else {
        throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key falls back to ScreenType.UNDEFINED; the openedFrom branch below follows the
      // same pattern.
      __result.arguments.put("screenType", ScreenType.UNDEFINED);
    }
    if (bundle.containsKey("openedFrom")) {
      if (Parcelable.class.isAssignableFrom(ScreenType.class) || Serializable.class.isAssignableFrom(ScreenType.class)) {
        ScreenType openedFrom = (ScreenType) bundle.get("openedFrom");
        if (openedFrom == null) {
          throw new IllegalArgumentException("Argument \"openedFrom\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("openedFrom", openedFrom);
      } else {
        throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("openedFrom", ScreenType.UNDEFINED);
    }
    if (bundle.containsKey("title")) {
      String title;
      // getString yields null both for a stored null and for a non-String value under the key, and
      // either case ends in the exception below.
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", "");
    }
    if (bundle.containsKey("newPhoneNumber")) {
      String newPhoneNumber;
      newPhoneNumber = bundle.getString("newPhoneNumber");
      if (newPhoneNumber == null) {
        throw new IllegalArgumentException("Argument \"newPhoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("newPhoneNumber", newPhoneNumber);
    } else {
      // A missing phone number defaults to "+", unlike title and newEmail, which use their own
      // defaults.
      __result.arguments.put("newPhoneNumber", "+");
    }
    if (bundle.containsKey("newEmail")) {
      String newEmail;
      newEmail = bundle.getString("newEmail");
      if (newEmail == null) {
        throw new IllegalArgumentException("Argument \"newEmail\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("newEmail", newEmail);
    } else {
      __result.arguments.put("newEmail", "");
    }
    return __result;
  }

  public String getNewEmail() {
    return (String) arguments.get("newEmail");
  }

  public String getNewPhoneNumber() {
    return (String) arguments.get("newPhoneNumber");
  }

  public ScreenType getOpenedFrom() {
    return (ScreenType) arguments.get("openedFrom");
  }

  public ScreenType getScreenType() {
    return (ScreenType) arguments.get("screenType");
  }

  public String getTitle() {
    return (String) arguments.get("title");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UpdateProfileFragmentArgs that = (UpdateProfileFragmentArgs) object;
    // Each instance built by fromBundle holds all five keys, so these presence checks always match
    // and the outcome rests on the null-aware value comparisons.
    if (arguments.containsKey("screenType") != that.arguments.containsKey("screenType")) {
      return false;
    }
    if (getScreenType() != null ? !getScreenType().equals(that.getScreenType()) : that.getScreenType() != null) {
      return false;
    }
    if (arguments.containsKey("openedFrom") != that.arguments.containsKey("openedFrom")) {
      return false;
    }
    if (getOpenedFrom() != null ? !getOpenedFrom().equals(that.getOpenedFrom()) : that.getOpenedFrom() != null) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("newPhoneNumber") != that.arguments.containsKey("newPhoneNumber")) {
      return false;
    }
    if (getNewPhoneNumber() != null ? !getNewPhoneNumber().equals(that.getNewPhoneNumber()) : that.getNewPhoneNumber() != null) {
      return false;
    }
    if (arguments.containsKey("newEmail") != that.arguments.containsKey("newEmail")) {
      return false;
    }
    if (getNewEmail() != null ? !getNewEmail().equals(that.getNewEmail()) : that.getNewEmail() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the five values in the same order as equals, multiplying by 31 at each step and using
    // 0 for null, so equal argument sets give equal hashes.
    int result = 1;
    result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
    result = 31 * result + (getOpenedFrom() != null ? getOpenedFrom().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getNewPhoneNumber() != null ? getNewPhoneNumber().hashCode() : 0);
    result = 31 * result + (getNewEmail() != null ? getNewEmail().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UpdateProfileFragmentArgs{"
        + "screenType=" + getScreenType()
        + ", openedFrom=" + getOpenedFrom()
        + ", title=" + getTitle()
        + ", newPhoneNumber=" + getNewPhoneNumber()
        + ", newEmail=" + getNewEmail()
        + "}";
  }
}
