/*
 * Builds the navigation action from the family members screen to search, with a required profile
 * and an optional title. actionFamilyMemberToSearch checks both values and stores them in the
 * action's map. getArguments copies them into the Bundle handed to the navigator.
 */
package family;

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
 * Actions from the family members screen (navigation safe-args style).
 */
public class FamilyMemberFragmentDirections {
  private FamilyMemberFragmentDirections() {
  }

  @NonNull
  public static ActionFamilyMemberToSearch actionFamilyMemberToSearch(@NonNull UserProfileParams profileInfo, @Nullable String title) {
    return new ActionFamilyMemberToSearch(profileInfo, title);
  }

  public static class ActionFamilyMemberToSearch implements NavDirections {
    /**
     * The constructor puts both keys, so each is always present, with the title possibly holding a
     * null value.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFamilyMemberToSearch(@NonNull UserProfileParams profileInfo, @Nullable String title) {
      // Fails when the action is created rather than when navigating, so a null profile never
      // reaches the bundle.
      if (profileInfo == null) {
        throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileInfo", profileInfo);
      this.arguments.put("title", title);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("profileInfo")) {
        UserProfileParams profileInfo = (UserProfileParams) arguments.get("profileInfo");
        // How the profile is written depends on which interface UserProfileParams implements.
        // Parcelable is preferred and Serializable is the fallback. A type with neither makes this
        // call throw, so that failure shows up only when the arguments are built.
        if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || profileInfo == null) {
          __result.putParcelable("profileInfo", Parcelable.class.cast(profileInfo));
        } else if (Serializable.class.isAssignableFrom(UserProfileParams.class)) {
          __result.putSerializable("profileInfo", Serializable.class.cast(profileInfo));
        } else {
          throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("title")) {
        // A null title is still written under its key, so the receiver sees the key with a null
        // value.
        __result.putString("title", (String) arguments.get("title"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_familyMember_to_search;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserProfileParams getProfileInfo() {
      return (UserProfileParams) arguments.get("profileInfo");
    }

    @SuppressWarnings("unchecked")
    @Nullable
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
      ActionFamilyMemberToSearch that = (ActionFamilyMemberToSearch) object;
      // Two actions are equal when their profiles are equal by equals and their titles match,
      // since the action id is the same constant for every instance.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "ActionFamilyMemberToSearch(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
