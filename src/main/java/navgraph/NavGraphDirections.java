/*
 * Builds actions for the app graph. The live stream action comes from AppDirections. The share
 * dialog action is a ShowShareDialogFragment, which keeps its post in an argument map and only
 * turns it into a Bundle when getArguments is called. Equality and hashing use that map plus the
 * action id, so two directions for the same post compare equal.
 */
package navgraph;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import app.feed.nav.AppDirections;
import social.tsu.android.data.local.entity.PostBaseInfo;

/**
 * Actions of the app's navigation graph (navigation safe-args style).
 */
public class NavGraphDirections {
  private NavGraphDirections() {
  }

  @NonNull
  public static AppDirections.UserLiveStreamAction showUserLiveStreamFragment(@Nullable String streamId,
      @Nullable String streamerName, @Nullable String avatarUrl) {
    return AppDirections.userLiveStreamAction(streamId, streamerName, avatarUrl);
  }

  @NonNull
  public static ShowShareDialogFragment showShareDialogFragment(@NonNull PostBaseInfo post) {
    return new ShowShareDialogFragment(post);
  }

  public static class ShowShareDialogFragment implements NavDirections {
    /**
     * Keyed by argument name. Only "post" is ever stored, and only once, in the constructor, so
     * every instance holds exactly one entry.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ShowShareDialogFragment(@NonNull PostBaseInfo post) {
      // The non-null annotation is not enforced at runtime for Java callers. This check makes a
      // null post fail at creation instead of when the Bundle is built.
      if (post == null) {
        throw new IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("post", post);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("post")) {
        PostBaseInfo post = (PostBaseInfo) arguments.get("post");
        // The declared type of PostBaseInfo picks the Bundle call: putParcelable when it is
        // Parcelable, otherwise putSerializable when it is Serializable. A type that is neither
        // throws here, when navigation reads the arguments, not when the action is created.
        if (Parcelable.class.isAssignableFrom(PostBaseInfo.class) || post == null) {
          __result.putParcelable("post", Parcelable.class.cast(post));
        } else if (Serializable.class.isAssignableFrom(PostBaseInfo.class)) {
          __result.putSerializable("post", Serializable.class.cast(post));
        } else {
          throw new UnsupportedOperationException(PostBaseInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showShareDialogFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PostBaseInfo getPost() {
      return (PostBaseInfo) arguments.get("post");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ShowShareDialogFragment that = (ShowShareDialogFragment) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Combines the two as 31 × map hash + action id. For example, a map hash of 7 and an action
      // id of 100 give 317.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "ShowShareDialogFragment(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
