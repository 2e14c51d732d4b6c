/*
 * Rebuilds the navigation arguments for the user about screen from a Bundle. Each value is kept in
 * a map under its bundle key and read back through typed getters. The constructor is private, so
 * fromBundle is the only way to get an instance. userId falls back to -1 and accent_arrow to true
 * when absent, while profileInfo must be present and non-null or fromBundle throws. equals,
 * hashCode and toString all read through the getters, so they see the same values callers do.
 */
package about;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.UserProfileParams;

@SuppressWarnings("unchecked")
public class UserAboutFragmentArgs implements NavArgs {
  /**
   * Raw map from bundle key to boxed value. fromBundle either puts all three keys or throws, so
   * every instance holds every key and the getters can unbox by cast.
   */
  private final HashMap arguments = new HashMap();

  private UserAboutFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  
  public static UserAboutFragmentArgs fromBundle(Bundle bundle) {
    UserAboutFragmentArgs __result = new UserAboutFragmentArgs();
    // Sets the loader so that Parcelable values such as UserProfileParams can be unmarshalled from
    // this bundle.
    bundle.setClassLoader(UserAboutFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("userId")) {
      long userId;
      userId = bundle.getLong("userId");
      __result.arguments.put("userId", userId);
    } else {
      // Stored as a boxed Long, so getUserId's cast back to long works even when the key is
      // absent.
      __result.arguments.put("userId", -1L);
    }
    if (bundle.containsKey("accent_arrow")) {
      boolean accentArrow;
      accentArrow = bundle.getBoolean("accent_arrow");
      __result.arguments.put("accent_arrow", accentArrow);
    } else {
      // When the bundle omits accent_arrow, the flag defaults to true rather than to getBoolean's
      // false.
      __result.arguments.put("accent_arrow", true);
    }
    if (bundle.containsKey("profileInfo")) {
      UserProfileParams profileInfo;
      // This tests the declared class, not the stored object. If UserProfileParams implements
      // neither interface, fromBundle fails here even when the key is present.
      if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || Serializable.class.isAssignableFrom(UserProfileParams.class)) {
        profileInfo = (UserProfileParams) bundle.get("profileInfo");
      } else {
        throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // profileInfo has no default and rejects null, unlike the two primitive arguments.
      if (profileInfo == null) {
        throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileInfo", profileInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"profileInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  
  public boolean getAccentArrow() {
    // The unboxing cast cannot meet a missing key, because fromBundle always stores accent_arrow.
    return (boolean)arguments.get("accent_arrow");
  }

  @SuppressWarnings("unchecked")
  
  public UserProfileParams getProfileInfo() {
    return (UserProfileParams)arguments.get("profileInfo");
  }

  @SuppressWarnings("unchecked")
  
  public long getUserId() {
    return (long)arguments.get("userId");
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
    UserAboutFragmentArgs that = (UserAboutFragmentArgs) object;
    // Each key-presence check is paired with a value check, so two instances are equal only when
    // every argument matches.
    if (arguments.containsKey("userId") != that.arguments.containsKey("userId")) {
      return false;
    }
    if (getUserId() != that.getUserId()) {
      return false;
    }
    if (arguments.containsKey("accent_arrow") != that.arguments.containsKey("accent_arrow")) {
      return false;
    }
    if (getAccentArrow() != that.getAccentArrow()) {
      return false;
    }
    if (arguments.containsKey("profileInfo") != that.arguments.containsKey("profileInfo")) {
      return false;
    }
    // Null-safe comparison that delegates to UserProfileParams.equals.
    if (getProfileInfo() != null ? !getProfileInfo().equals(that.getProfileInfo()) : that.getProfileInfo() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Folds the long into an int by XORing its high and low halves. For userId -1 the halves
    // cancel to 0, so result becomes 31; with accent_arrow true it becomes 31*31+1 = 962.
    result = 31 * result + (int)(getUserId() ^ (getUserId() >>> 32));
    result = 31 * result + (getAccentArrow() ? 1 : 0);
    result = 31 * result + (getProfileInfo() != null ? getProfileInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Writes the camel-case names rather than the bundle keys, so accent_arrow shows as
    // accentArrow.
    return "UserAboutFragmentArgs{"
        + "userId=" + getUserId()
        + ", accentArrow=" + getAccentArrow()
        + ", profileInfo=" + getProfileInfo()
        + "}";
  }
}
