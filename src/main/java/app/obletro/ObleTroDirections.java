/*
 * Describes navigation to the add-top-friend screen with a profile parameter and a search hint,
 * both required. actionToAddTopFriend builds an AddTopFriendAction, whose constructor rejects
 * nulls and stores both values in a map. getArguments copies them into a Bundle under
 * "profileInfo" and "searchHint", which ObleTroFragmentArgs.fromBundle reads on the other side.
 * equals, hashCode and toString work from the stored values plus the action id.
 */
package app.obletro;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.network.model.UserProfileParams;

public class ObleTroDirections {

    /**
     * Throws IllegalArgumentException from the constructor if either argument is null, so a
     * returned action always carries both keys.
     */
    public static AddTopFriendAction actionToAddTopFriend(UserProfileParams userProfileParams, String searchHint) {
        return new AddTopFriendAction(userProfileParams, searchHint);
    }

    public static class AddTopFriendAction implements NavDirections {
        /**
         * Raw map keyed by argument name; after construction it always holds exactly "profileInfo"
         * and "searchHint", both non-null.
         */
        private final HashMap arguments;

        private AddTopFriendAction(UserProfileParams userProfileParams, String searchHint) {
            this.arguments = new HashMap();
            // profileInfo is checked first, so when both arguments are null the exception names
            // profileInfo.
            if (userProfileParams != null) {
                this.arguments.put("profileInfo", userProfileParams);
                if (searchHint != null) {
                    this.arguments.put("searchHint", searchHint);
                    return;
                } else {
                    throw new IllegalArgumentException("Argument \"searchHint\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
            }
        }

        public int getActionId() {
            // The destination id comes from the generated R class, so it must match the action
            // defined in the navigation resources.
            return R.id.addTopFriend;
        }

        /**
         * Builds a new bundle on each call. The "profileInfo" key matches the one
         * ObleTroFragmentArgs.fromBundle requires.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("profileInfo")) {
                UserProfileParams userProfileParams = (UserProfileParams) this.arguments.get("profileInfo");
                // The branch is chosen from the declared class, not the runtime value; if
                // UserProfileParams implements Parcelable it is always stored with putParcelable.
                if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || userProfileParams == null) {
                    bundle.putParcelable("profileInfo", Parcelable.class.cast(userProfileParams));
                } else if (Serializable.class.isAssignableFrom(UserProfileParams.class)) {
                    bundle.putSerializable("profileInfo", Serializable.class.cast(userProfileParams));
                } else {
                    // Reached only when UserProfileParams is neither Parcelable nor Serializable,
                    // so the failure shows up on every call rather than for particular values.
                    throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("searchHint")) {
                bundle.putString("searchHint", (String) this.arguments.get("searchHint"));
            }
            return bundle;
        }

        public UserProfileParams getProfileInfo() {
            return (UserProfileParams) this.arguments.get("profileInfo");
        }

        public String getSearchHint() {
            return (String) this.arguments.get("searchHint");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || AddTopFriendAction.class != obj.getClass()) {
                return false;
            }
            AddTopFriendAction addTopFriendAction = (AddTopFriendAction) obj;
            // Equality requires the same keys present, equal values (null only matching null) and
            // the same action id.
            if (this.arguments.containsKey("profileInfo") != addTopFriendAction.arguments.containsKey("profileInfo")) {
                return false;
            }
            if (getProfileInfo() != null) {
                if (!getProfileInfo().equals(addTopFriendAction.getProfileInfo())) {
                    return false;
                }
            } else if (addTopFriendAction.getProfileInfo() != null) {
                return false;
            }
            if (this.arguments.containsKey("searchHint") != addTopFriendAction.arguments.containsKey("searchHint")) {
                return false;
            }
            if (getSearchHint() != null) {
                if (!getSearchHint().equals(addTopFriendAction.getSearchHint())) {
                    return false;
                }
            } else if (addTopFriendAction.getSearchHint() != null) {
                return false;
            }
            if (getActionId() == addTopFriendAction.getActionId()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Computes ((p + 31) * 31 + s) * 31 + id, with null values counting as 0 and int
            // overflow wrapping; for example p = 0 and s = 0 give 29791 + id.
            return (((((getProfileInfo() != null ? getProfileInfo().hashCode() : 0) + 31) * 31) + (getSearchHint() != null ? getSearchHint().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "AddTopFriend(actionId=" + getActionId() + "){profileInfo=" + getProfileInfo() + ", searchHint=" + getSearchHint() + "}";
        }
    }
}
