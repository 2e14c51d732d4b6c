/*
 * Turns a Bundle into three navigation arguments, userId, tag and fullView, stored in a private
 * map and read through typed getters. fromBundle is the only way to create an instance. It puts a
 * default into the map for each key the Bundle lacks, so every getter finds its key. The getter
 * names differ from the keys they read: getUsername reads tag and getShowFullInfo reads fullView.
 */
package userprofile;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UserProfileFragmentArgs implements NavArgs {
  private final HashMap argValues = new HashMap();

  private UserProfileFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static UserProfileFragmentArgs fromBundle(Bundle bundle) {
    UserProfileFragmentArgs result = new UserProfileFragmentArgs();
    bundle.setClassLoader(UserProfileFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("userId")) {
      int userId;
      userId = bundle.getInt("userId");
      result.argValues.put("userId", userId
      );
    } else {
      // A missing userId becomes -1; a present one is read as an int.
      result.argValues.put("userId", -1);
    }
    if (bundle.containsKey("tag")) {
      String tag;
      // tag accepts null, unlike the strings in the other Args classes here. There is no null
      // check, and the absent case also stores null.
      tag = bundle.getString("tag");
      result.argValues.put("tag", tag
      );
    } else {
      result.argValues.put("tag", null);
    }
    if (bundle.containsKey("fullView")) {
      boolean fullView;
      fullView = bundle.getBoolean("fullView");
      result.argValues.put("fullView", fullView
      );
    } else {
      // fullView defaults to true, so an empty Bundle gives userId -1, tag null and fullView true.
      result.argValues.put("fullView", true);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowFullInfo() {
    return (boolean) argValues.get("fullView");
  }

  @SuppressWarnings("unchecked")
  public String getUsername() {
    return (String) argValues.get("tag");
  }

  @SuppressWarnings("unchecked")
  public int getUserId() {
    return (int) argValues.get("userId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UserProfileFragmentArgs that = (UserProfileFragmentArgs) object;
    if (argValues.containsKey("userId") != that.argValues.containsKey("userId")) {
      return false;
    }
    if (getUserId() != that.getUserId()) {
      return false;
    }
    if (argValues.containsKey("tag") != that.argValues.containsKey("tag")) {
      return false;
    }
    // tag is the one value that can be null, so this null-safe comparison matters: two null tags
    // count as equal.
    if (getUsername() != null ? !getUsername().equals(that.getUsername()) : that.getUsername() != null) {
      return false;
    }
    if (argValues.containsKey("fullView") != that.argValues.containsKey("fullView")) {
      return false;
    }
    if (getShowFullInfo() != that.getShowFullInfo()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // userId enters the hash as its int value; a null tag contributes 0.
    result = 31 * result + getUserId();
    result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
    result = 31 * result + (getShowFullInfo() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserProfileFragmentArgs{"
        + "userId=" + getUserId()
        + ", tag=" + getUsername()
        + ", fullView=" + getShowFullInfo()
        + "}";
  }
}
