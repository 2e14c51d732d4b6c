/*
 * Reads the family member screen's one navigation argument, a required non-null UserProfileParams
 * under the key "profileInfo", out of a Bundle. The value is kept in a raw map keyed by the
 * argument name, and every other method reads it back from there. Since the constructor is
 * private, fromBundle is the only way to build an instance.
 */
package family;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.UserProfileParams;

public class FamilyMemberFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private FamilyMemberFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static FamilyMemberFragmentArgs fromBundle(Bundle bundle) {
    FamilyMemberFragmentArgs __result = new FamilyMemberFragmentArgs();
    bundle.setClassLoader(FamilyMemberFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("profileInfo")) {
      // The cast below runs only when UserProfileParams is Parcelable or Serializable, the kinds a
      // Bundle can carry; otherwise an UnsupportedOperationException is thrown.
      if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || Serializable.class.isAssignableFrom(UserProfileParams.class)) {
        UserProfileParams profileInfo = (UserProfileParams) bundle.get("profileInfo");
        // A key that is present but holds null is rejected just like a missing key, so any
        // instance from fromBundle holds a non-null profile.
        if (profileInfo == null) {
          throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
        }
        __result.values.put("profileInfo", profileInfo);
      } else {
        throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"profileInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public UserProfileParams getProfileInfo() {
    return (UserProfileParams) values.get("profileInfo");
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
    FamilyMemberFragmentArgs that = (FamilyMemberFragmentArgs) object;
    // Key presence is compared first, so an instance with no entry never equals one that has an
    // entry.
    if (values.containsKey("profileInfo") != that.values.containsKey("profileInfo")) {
      return false;
    }
    if (getProfileInfo() != null ? !getProfileInfo().equals(that.getProfileInfo()) : that.getProfileInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the argument's hash with 31; a null argument adds 0, so the result
    // is 31.
    result = 31 * result + (getProfileInfo() != null ? getProfileInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FamilyMemberFragmentArgs{"
        + "profileInfo=" + getProfileInfo()
        + "}";
  }

}
