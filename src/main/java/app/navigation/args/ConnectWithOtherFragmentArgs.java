/*
 * Holds three integer navigation arguments read from a Bundle. The only way to get an instance is
 * fromBundle, which fills all three keys. A key missing from the bundle gets 0, so the getters can
 * always unbox a stored value. equals, hashCode and toString build on those getters.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ConnectWithOtherFragmentArgs implements NavArgs {
  /**
   * Raw map from bundle key to boxed Integer. It is filled only inside fromBundle.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ConnectWithOtherFragmentArgs() {
  }

  @NonNull
  public static ConnectWithOtherFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConnectWithOtherFragmentArgs __result = new ConnectWithOtherFragmentArgs();
    // Sets this class's loader on the bundle before it is read.
    bundle.setClassLoader(ConnectWithOtherFragmentArgs.class.getClassLoader());
    // Each of the three keys follows the same pattern: read the int if it is present, otherwise
    // store 0.
    if (bundle.containsKey("popTo")) {
      int popTo;
      popTo = bundle.getInt("popTo");
      __result.arguments.put("popTo", popTo);
    } else {
      __result.arguments.put("popTo", 0);
    }
    if (bundle.containsKey("screen_type")) {
      int screenType;
      screenType = bundle.getInt("screen_type");
      __result.arguments.put("screen_type", screenType);
    } else {
      __result.arguments.put("screen_type", 0);
    }
    if (bundle.containsKey("toolbar_title")) {
      int toolbarTitle;
      toolbarTitle = bundle.getInt("toolbar_title");
      __result.arguments.put("toolbar_title", toolbarTitle);
    } else {
      __result.arguments.put("toolbar_title", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getPopTo() {
    // Unboxing is safe only because fromBundle always stores this key. A map without it would
    // throw a NullPointerException here.
    return (int) arguments.get("popTo");
  }

  @SuppressWarnings("unchecked")
  public int getScreenType() {
    return (int) arguments.get("screen_type");
  }

  @SuppressWarnings("unchecked")
  public int getToolbarTitle() {
    return (int) arguments.get("toolbar_title");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && getClass() == object.getClass()) {
      ConnectWithOtherFragmentArgs that = (ConnectWithOtherFragmentArgs) object;
      // Key presence is compared before the values. Instances from fromBundle always hold all
      // three keys, so in practice the values decide the result.
      if (arguments.containsKey("popTo") != that.arguments.containsKey("popTo")) {
        return false;
      }
      if (getPopTo() != that.getPopTo()) {
        return false;
      }
      if (arguments.containsKey("screen_type") != that.arguments.containsKey("screen_type")) {
        return false;
      }
      if (getScreenType() != that.getScreenType()) {
        return false;
      }
      if (arguments.containsKey("toolbar_title") != that.arguments.containsKey("toolbar_title")) {
        return false;
      }
      if (getToolbarTitle() != that.getToolbarTitle()) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the three values with multiplier 31. For values 2, 0, 0 the steps are 31+2=33,
    // 1023, and 31713.
    result = 31 * result + getPopTo();
    result = 31 * result + getScreenType();
    result = 31 * result + getToolbarTitle();
    return result;
  }

  @Override
  public String toString() {
    return "ConnectWithOtherFragmentArgs{"
        + "popTo=" + getPopTo()
        + ", screenType=" + getScreenType()
        + ", toolbarTitle=" + getToolbarTitle()
        + "}";
  }
}
