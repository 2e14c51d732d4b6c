/*
 * Carries the onboarding overview's two int arguments between a navigation Bundle and typed
 * getters. The constructor is private, so fromBundle is the only way to get an instance.
 * fromBundle always stores both keys in the map, so the getters' unboxing always finds a value.
 * toBundle writes the same two keys back, and equals, hashCode and toString all go through that
 * map.
 */
package onboardnav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of the onboarding overview screens: which of the four screens to show
 * (currentOverViewScreen, 0 when absent) and the title of its toolbar (toolbar_title).
 */
public class OnboardOverviewFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OnboardOverviewFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OnboardOverviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OnboardOverviewFragmentArgs __result = new OnboardOverviewFragmentArgs();
    bundle.setClassLoader(OnboardOverviewFragmentArgs.class.getClassLoader());
    // A missing key yields 0, so a bundle carrying only toolbar_title still opens screen 0 with
    // that title.
    __result.arguments.put("currentOverViewScreen", bundle.getInt("currentOverViewScreen", 0));
    __result.arguments.put("toolbar_title", bundle.getInt("toolbar_title", 0));
    return __result;
  }

  public int getCurrentOverViewScreen() {
    return (int) arguments.get("currentOverViewScreen");
  }

  public int getToolbarTitle() {
    return (int) arguments.get("toolbar_title");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putInt("currentOverViewScreen", getCurrentOverViewScreen());
    __result.putInt("toolbar_title", getToolbarTitle());
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    OnboardOverviewFragmentArgs that = (OnboardOverviewFragmentArgs) object;
    return arguments.equals(that.arguments);
  }

  @Override
  public int hashCode() {
    return arguments.hashCode();
  }

  @Override
  public String toString() {
    return "OnboardOverviewFragmentArgs{currentOverViewScreen=" + getCurrentOverViewScreen()
        + ", toolbarTitle=" + getToolbarTitle() + "}";
  }
}
