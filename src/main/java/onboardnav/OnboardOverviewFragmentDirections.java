/*
 * Provides the one navigation action out of the onboarding overview, to the main feed. The static
 * factory returns a new action object each call. Its id comes from the generated resources, and
 * its argument bundle is always empty because nothing fills its map. Two instances are equal when
 * their maps and action ids match, so any two actions from the factory compare equal and hash
 * alike.
 */
package onboardnav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;

/**
 * Actions from the onboarding overview (navigation safe-args style).
 */
public class OnboardOverviewFragmentDirections {
  private OnboardOverviewFragmentDirections() {
  }

  @NonNull
  public static OnboardOverViewFragmentToMainFeedFragment onboardOverViewFragmentToMainFeedFragment() {
    return new OnboardOverViewFragmentToMainFeedFragment();
  }

  public static class OnboardOverViewFragmentToMainFeedFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OnboardOverViewFragmentToMainFeedFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.onboardOverViewFragment_to_mainFeedFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      OnboardOverViewFragmentToMainFeedFragment that = (OnboardOverViewFragmentToMainFeedFragment) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // The empty map hashes to 0, so the result is just the action's resource id.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "OnboardOverViewFragmentToMainFeedFragment(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
