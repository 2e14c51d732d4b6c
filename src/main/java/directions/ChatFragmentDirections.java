/*
 * Builds the navigation action that leads from the chat screen to the post-type picker, carrying
 * its arguments. showPostTypesFragment returns an action with nothing set. Each setter stores one
 * value in the action's map and returns the same instance so calls can be chained. getArguments
 * turns the map into the Bundle handed to the navigator, filling in defaults for values never set.
 */
package directions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.ui.new_post.PostDraftType;

/**
 * Actions from the chat screen (navigation safe-args style).
 */
public class ChatFragmentDirections {
  private ChatFragmentDirections() {
  }

  @NonNull
  public static ShowPostTypesFragment showPostTypesFragment() {
    return new ShowPostTypesFragment();
  }

  public static class ShowPostTypesFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. A key is present only after its setter ran, which is how
     * getArguments and the getters tell an unset value from one set on purpose.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ShowPostTypesFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowPostTypesFragment setAllowVideo(boolean allowVideo) {
      this.arguments.put("allowVideo", allowVideo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowPostTypesFragment setPopToDestination(int popToDestination) {
      this.arguments.put("popToDestination", popToDestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowPostTypesFragment setRecipient(@Nullable UserBaseInfo recipient) {
      // A null recipient is stored as a present key, so getArguments then writes a null recipient
      // instead of leaving the key out.
      this.arguments.put("recipient", recipient);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowPostTypesFragment setPostingType(@NonNull PostDraftType postingType) {
      this.arguments.put("postingType", postingType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // An unset allowVideo becomes true and an unset popToDestination becomes 0. Recipient and
      // postingType are written only when set, so otherwise the receiver finds them absent.
      Bundle __result = new Bundle();
      if (arguments.containsKey("allowVideo")) {
        __result.putBoolean("allowVideo", (Boolean) arguments.get("allowVideo"));
      } else {
        __result.putBoolean("allowVideo", true);
      }
      if (arguments.containsKey("popToDestination")) {
        __result.putInt("popToDestination", (Integer) arguments.get("popToDestination"));
      } else {
        __result.putInt("popToDestination", 0);
      }
      if (arguments.containsKey("recipient")) {
        __result.putParcelable("recipient", (UserBaseInfo) arguments.get("recipient"));
      }
      if (arguments.containsKey("postingType")) {
        __result.putSerializable("postingType", (PostDraftType) arguments.get("postingType"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showPostTypesFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getAllowVideo() {
      // Same default as getArguments, so the getter and the bundle agree on an unset value.
      return arguments.containsKey("allowVideo") ? (Boolean) arguments.get("allowVideo") : true;
    }

    @SuppressWarnings("unchecked")
    public int getPopToDestination() {
      return arguments.containsKey("popToDestination") ? (Integer) arguments.get("popToDestination") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ShowPostTypesFragment that = (ShowPostTypesFragment) object;
      // Equality uses the stored map, not the bundle. A fresh action and one given
      // setAllowVideo(true) both yield allowVideo=true, yet they are not equal, because only the
      // second holds the key.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "ShowPostTypesFragment(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
