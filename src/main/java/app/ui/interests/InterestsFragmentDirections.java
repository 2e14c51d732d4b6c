/*
 * Builds the navigation action from the interests screen to editing them. The action carries the
 * id R.id.actionEditInterests and the profile as its argument. The argument is kept in a map and
 * is put into a Bundle only when getArguments runs. equals and hashCode compare that map and the
 * action id, so two actions built for equal profiles are equal.
 */
package app.ui.interests;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.network.model.UserProfileParams;

/**
 * Actions from the interests screen (navigation safe-args style).
 */
public class InterestsFragmentDirections {
  private InterestsFragmentDirections() {
  }

  @NonNull
  public static ActionEditInterests actionEditInterests(@NonNull UserProfileParams profileInfo) {
    return new ActionEditInterests(profileInfo);
  }

  public static class ActionEditInterests implements NavDirections {
    /**
     * A raw map keyed by argument name; the constructor puts only "profileInfo" into it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionEditInterests(@NonNull UserProfileParams profileInfo) {
      // This check still runs despite @NonNull, because Java callers are not held to the
      // annotation.
      if (profileInfo == null) {
        throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileInfo", profileInfo);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts this key, so this branch is always taken.
      if (arguments.containsKey("profileInfo")) {
        UserProfileParams profileInfo = (UserProfileParams) arguments.get("profileInfo");
        // The type test picks the Bundle method: a Parcelable profile goes in through
        // putParcelable and a Serializable one through putSerializable. A type that is neither
        // throws here, when the arguments are read, rather than when the action is built.
        if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || profileInfo == null) {
          __result.putParcelable("profileInfo", Parcelable.class.cast(profileInfo));
        } else if (Serializable.class.isAssignableFrom(UserProfileParams.class)) {
          __result.putSerializable("profileInfo", Serializable.class.cast(profileInfo));
        } else {
          throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This is the id the navigation graph gives the action; navigating to it delivers the bundle
      // from getArguments.
      return R.id.actionEditInterests;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserProfileParams getProfileInfo() {
      return (UserProfileParams) arguments.get("profileInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionEditInterests that = (ActionEditInterests) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Combines the map's hash with the action id as 31 times the hash plus the id, built from
      // the same two parts that equals compares.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      // Shows the action id and the argument map, for example
      // ActionEditInterests(actionId=...){profileInfo=...}.
      return "ActionEditInterests(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
