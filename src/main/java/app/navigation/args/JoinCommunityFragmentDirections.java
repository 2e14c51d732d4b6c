/*
 * Provides the navigation action from the join-community screen to the current user's profile. The
 * factory method returns an action with an empty argument map. The getters and getArguments report
 * fixed defaults for any key that has no stored value. getActionId supplies the destination id
 * that the Navigation library uses together with the Bundle.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import social.tsu.android.R;

public class JoinCommunityFragmentDirections {
  @NonNull
  public static JoinCommunityFragmentToCurrentUserProfileFragment joinCommunityFragmentToCurrentUserProfileFragment() {
    return new JoinCommunityFragmentToCurrentUserProfileFragment();
  }

  @SuppressWarnings("unchecked")
  public static class JoinCommunityFragmentToCurrentUserProfileFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value. The shown code never puts anything into it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private JoinCommunityFragmentToCurrentUserProfileFragment() {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call. Missing entries become userId -1, defaultTab 0, tag ""
      // and fullView true.
      Bundle __result = new Bundle();
      if (arguments.containsKey("userId")) {
        int userId = (int) arguments.get("userId");
        __result.putInt("userId", userId);
      } else {
        __result.putInt("userId", -1);
      }
      if (arguments.containsKey("defaultTab")) {
        int defaultTab = (int) arguments.get("defaultTab");
        __result.putInt("defaultTab", defaultTab);
      } else {
        __result.putInt("defaultTab", 0);
      }
      if (arguments.containsKey("tag")) {
        String tag = (String) arguments.get("tag");
        __result.putString("tag", tag);
      } else {
        __result.putString("tag", "");
      }
      if (arguments.containsKey("fullView")) {
        boolean fullView = (boolean) arguments.get("fullView");
        __result.putBoolean("fullView", fullView);
      } else {
        __result.putBoolean("fullView", true);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.joinCommunityFragment_to_currentUserProfileFragment;
    }

    @SuppressWarnings("unchecked")
    public int getUserId() {
      // Returns -1 when unset, the same default that getArguments writes.
      return arguments.containsKey("userId") ? (int) arguments.get("userId") : -1;
    }

    @SuppressWarnings("unchecked")
    public int getDefaultTab() {
      return arguments.containsKey("defaultTab") ? (int) arguments.get("defaultTab") : 0;
    }

    @SuppressWarnings("unchecked")
    public String getTag() {
      // Unlike the other getters, there is no default here, so an unset tag returns whatever the
      // map holds for it.
      return (String) arguments.get("tag");
    }

    @SuppressWarnings("unchecked")
    public boolean getFullView() {
      return arguments.containsKey("fullView") ? (boolean) arguments.get("fullView") : true;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object != null && getClass() == object.getClass()) {
        JoinCommunityFragmentToCurrentUserProfileFragment that = (JoinCommunityFragmentToCurrentUserProfileFragment) object;
        // Two actions are equal only when each key is present in both or absent in both, when the
        // values agree, and when the action id matches.
        if (arguments.containsKey("userId") != that.arguments.containsKey("userId")) {
          return false;
        }
        if (getUserId() != that.getUserId()) {
          return false;
        }
        if (arguments.containsKey("defaultTab") != that.arguments.containsKey("defaultTab")) {
          return false;
        }
        if (getDefaultTab() != that.getDefaultTab()) {
          return false;
        }
        if (arguments.containsKey("tag") != that.arguments.containsKey("tag")) {
          return false;
        }
        // Null-aware comparison, so two unset tags count as equal.
        if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
          return false;
        }
        if (arguments.containsKey("fullView") != that.arguments.containsKey("fullView")) {
          return false;
        }
        if (getFullView() != that.getFullView()) {
          return false;
        }
        if (getActionId() != that.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getUserId();
      result = 31 * result + getDefaultTab();
      // A null tag adds 0 to the hash, and fullView adds 1 for true and 0 for false.
      result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
      result = 31 * result + (getFullView() ? 1 : 0);
      // With every argument unset the hash reaches 893731 before this line: 31-1=30, then 930,
      // 28830, and 893731. The final value is 31*893731 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "JoinCommunityFragmentToCurrentUserProfileFragment(actionId=" + getActionId() + "){"
          + "userId=" + getUserId()
          + ", defaultTab=" + getDefaultTab()
          + ", tag=" + getTag()
          + ", fullView=" + getFullView()
          + "}";
    }
  }
}
