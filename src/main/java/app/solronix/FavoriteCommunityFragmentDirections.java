/*
 * Builds the navigation action that opens the add-favorite-community destination, carrying a
 * profile and a search hint. addFavoriteCommunity checks both values and stores them in a
 * name-keyed map. The navigation library then reads getActionId to find the destination and
 * getArguments for the Bundle it hands over, which the receiving screen decodes by the same keys.
 * Equality, hashing and the text form cover both values and the action id.
 */
package app.solronix;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.network.model.UserProfileParams;

public class FavoriteCommunityFragmentDirections {

  public static AddFavoriteCommunityAction addFavoriteCommunity(
      UserProfileParams profileInfo, String searchHint) {
    return new AddFavoriteCommunityAction(profileInfo, searchHint);
  }

  public static class AddFavoriteCommunityAction implements NavDirections {
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    private AddFavoriteCommunityAction(UserProfileParams profileInfo,
        String searchHint) {
      // Both arguments are required, so a null fails here at creation rather than later when the
      // destination reads its Bundle.
      if (profileInfo == null) {
        throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
      }
      this.values.put("profileInfo", profileInfo);
      if (searchHint == null) {
        throw new IllegalArgumentException("Argument \"searchHint\" is marked as non-null but was passed a null value.");
      }
      this.values.put("searchHint", searchHint);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (values.containsKey("profileInfo")) {
        UserProfileParams profileInfo = (UserProfileParams) values.get("profileInfo");
        // Parcelable is tried before Serializable. A null value would also go through
        // putParcelable, though the constructor never stores one.
        if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || profileInfo == null) {
          __result.putParcelable("profileInfo", Parcelable.class.cast(profileInfo));
        } else if (Serializable.class.isAssignableFrom(UserProfileParams.class)) {
          __result.putSerializable("profileInfo", Serializable.class.cast(profileInfo));
        } else {
          throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The constructor always stores both keys, so in practice the Bundle always holds both the
      // profile and the hint.
      if (values.containsKey("searchHint")) {
        String searchHint = (String) values.get("searchHint");
        __result.putString("searchHint", searchHint);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed resource id that the navigation library uses to look up this action in the graph.
      return R.id.addFavoriteCommunity;
    }

    @SuppressWarnings("unchecked")
    public UserProfileParams getProfileInfo() {
      return (UserProfileParams) values.get("profileInfo");
    }

    @SuppressWarnings("unchecked")
    public String getSearchHint() {
      return (String) values.get("searchHint");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      AddFavoriteCommunityAction that = (AddFavoriteCommunityAction) object;
      // Key presence is compared before the values, so a missing key and a key mapped to null
      // count as different.
      if (values.containsKey("profileInfo") != that.values.containsKey("profileInfo")) {
        return false;
      }
      if (getProfileInfo() != null ? !getProfileInfo().equals(that.getProfileInfo()) : that.getProfileInfo() != null) {
        return false;
      }
      if (values.containsKey("searchHint") != that.values.containsKey("searchHint")) {
        return false;
      }
      if (getSearchHint() != null ? !getSearchHint().equals(that.getSearchHint()) : that.getSearchHint() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: profile hash p, hint hash s and action id a give ((31 + p) * 31 + s) * 31 + a,
      // wrapping on int overflow.
      result = 31 * result + (getProfileInfo() != null ? getProfileInfo().hashCode() : 0);
      result = 31 * result + (getSearchHint() != null ? getSearchHint().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text names the action id first, then each argument by its key, which helps when
      // logging navigation calls.
      return "AddFavoriteCommunity(actionId=" + getActionId() + "){"
          + "profileInfo=" + getProfileInfo()
          + ", searchHint=" + getSearchHint()
          + "}";
    }
  }
}
