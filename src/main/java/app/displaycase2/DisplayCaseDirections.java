/*
 * Describes the navigation action with id R.id.actionDisplayCaseDeleted as a NavDirections object
 * with three optional arguments: userId, tag and fullView. The static factory returns a new action
 * whose argument map starts empty. getArguments turns the map into a Bundle and substitutes -1,
 * null and true for keys that are absent. equals and hashCode combine the three argument values
 * with the action id.
 */
package app.displaycase2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import social.tsu.android.R;

public class DisplayCaseDirections {
  public static ActionDisplayCaseDeleted actionDisplayCaseDeleted() {
    return new ActionDisplayCaseDeleted();
  }

  public static class ActionDisplayCaseDeleted implements NavDirections {
    /**
     * Empty on construction. Each getter falls back to its default when its key is absent.
     */
    private final HashMap arguments = new HashMap();

    public boolean isFullView() {
      // Unboxes the stored Boolean only when the key is present. Otherwise it returns the default
      // true.
      return arguments.containsKey("fullView") ? (boolean) arguments.get("fullView") : true;
    }

    @SuppressWarnings("unchecked")
    public String getTag() {
      return (String) arguments.get("tag");
    }

    @SuppressWarnings("unchecked")
    public int getUserId() {
      // -1 is the fallback when no userId has been stored, and getArguments writes the same value.
      return arguments.containsKey("userId") ? (int) arguments.get("userId") : -1;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object != null && getClass() == object.getClass()) {
        ActionDisplayCaseDeleted that = (ActionDisplayCaseDeleted) object;
        if (arguments.containsKey("userId") != that.arguments.containsKey("userId")) {
          return false;
        }
        // Compared after the containsKey check, so a stored -1 and an absent key differ in equals
        // while producing the same hash.
        if (getUserId() != that.getUserId()) {
          return false;
        }
        if (arguments.containsKey("tag") != that.arguments.containsKey("tag")) {
          return false;
        }
        if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
          return false;
        }
        if (arguments.containsKey("fullView") != that.arguments.containsKey("fullView")) {
          return false;
        }
        if (isFullView() != that.isFullView()) {
          return false;
        }
        // Two actions with equal arguments are still unequal if their action ids differ.
        if (getActionId() != that.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("userId")) {
        int userId = (int) arguments.get("userId");
        __outBundle.putInt("userId", userId);
      } else {
        __outBundle.putInt("userId", -1);
      }
      if (arguments.containsKey("tag")) {
        String tag = (String) arguments.get("tag");
        __outBundle.putString("tag", tag);
      } else {
        __outBundle.putString("tag", null);
      }
      if (arguments.containsKey("fullView")) {
        boolean fullView = (boolean) arguments.get("fullView");
        __outBundle.putBoolean("fullView", fullView);
      } else {
        __outBundle.putBoolean("fullView", true);
      }
      return __outBundle;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUserId());
      result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
      result = 31 * result + (isFullView() ? 1 : 0);
      // With all defaults: 31*1+(-1)=30, 31*30+0=930, 31*930+1=28831, then 31*28831 plus the
      // action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDisplayCaseDeleted(actionId=" + getActionId() + "){"
          + "userId=" + getUserId()
          + ", tag=" + getTag()
          + ", fullView=" + isFullView()
          + "}";
    }

    private ActionDisplayCaseDeleted() {
    }

    @Override
    public int getActionId() {
      return R.id.actionDisplayCaseDeleted;
    }
  }
}
