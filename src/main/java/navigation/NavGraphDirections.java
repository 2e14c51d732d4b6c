/*
 * Builds the media viewer action. ShowMediaViewer keeps the required image list and an optional
 * current index in an argument map, and writes both into a Bundle in getArguments. The index is
 * written as 0 when it was never set. Both setters write the same key and return the same
 * instance, so calls can be chained before navigating.
 */
package navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;

/**
 * Actions of the app's navigation graph (navigation safe-args style).
 */
public class NavGraphDirections {
  private NavGraphDirections() {
  }

  @NonNull
  public static ShowMediaViewer showMediaViewer(@NonNull String[] imageList) {
    return new ShowMediaViewer(imageList);
  }

  public static class ShowMediaViewer implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ShowMediaViewer(@NonNull String[] imageList) {
      if (imageList == null) {
        throw new IllegalArgumentException("Argument \"image_list\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image_list", imageList);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowMediaViewer setStartPosition(int startPosition) {
      // An alias: the start position is stored under "current_image_idx", so whichever of the two
      // setters runs last wins.
      return setCurrentImageIdx(startPosition);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowMediaViewer setCurrentImageIdx(int currentImageIdx) {
      this.arguments.put("current_image_idx", currentImageIdx);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("image_list")) {
        __result.putStringArray("image_list", (String[]) arguments.get("image_list"));
      }
      if (arguments.containsKey("current_image_idx")) {
        // The key is written even when it was never set, so the receiving screen always finds an
        // index; 0 opens the first image.
        __result.putInt("current_image_idx", (Integer) arguments.get("current_image_idx"));
      } else {
        __result.putInt("current_image_idx", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showMediaViewer;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getImageList() {
      return (String[]) arguments.get("image_list");
    }

    @SuppressWarnings("unchecked")
    public int getCurrentImageIdx() {
      // Matches the default in getArguments: with no setter called this returns 0, the same value
      // the Bundle carries.
      return arguments.containsKey("current_image_idx") ? (Integer) arguments.get("current_image_idx") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ShowMediaViewer that = (ShowMediaViewer) object;
      // Compares the argument maps. An index set explicitly to 0 differs from an unset one,
      // although both produce the same Bundle. Arrays also compare by identity, so two image lists
      // with equal contents are not equal.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "ShowMediaViewer(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
