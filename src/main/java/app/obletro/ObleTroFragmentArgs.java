/*
 * Rebuilds the add-top-friend screen's argument from the Bundle made by
 * ObleTroDirections.AddTopFriendAction.getArguments. fromBundle is the only way to get an
 * instance, and it fails unless "profileInfo" is present and non-null, so getProfileInfo on a
 * returned object never yields null.
 */
package app.obletro;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.UserProfileParams;

public class ObleTroFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    /**
     * Private so instances come only from fromBundle, which enforces the required argument.
     */
    private ObleTroFragmentArgs() {
    }

    
    public static ObleTroFragmentArgs fromBundle(Bundle bundle) {
        ObleTroFragmentArgs obleTroFragmentArgs = new ObleTroFragmentArgs();
        // Sets the class loader so the bundle can rebuild the stored UserProfileParams with
        // classes visible to this class.
        bundle.setClassLoader(ObleTroFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profileInfo")) {
            // Tests the declared type, not the stored value; the cast below throws
            // ClassCastException if the key holds some other type.
            if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || Serializable.class.isAssignableFrom(UserProfileParams.class)) {
                UserProfileParams params = (UserProfileParams) bundle.get("profileInfo");
                if (params == null) {
                    throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
                } else {
                    obleTroFragmentArgs.arguments.put("profileInfo", params);
                    return obleTroFragmentArgs;
                }

            } else {
                throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Thrown first when the key is absent; a key present with a null value gets the
            // "marked as non-null" message instead.
            throw new IllegalArgumentException("Required argument \"profileInfo\" is missing and does not have an android:defaultValue");
        }
    }

    public UserProfileParams getProfileInfo() {
        return (UserProfileParams) arguments.get("profileInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ObleTroFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ObleTroFragmentArgs obleTroFragmentArgs = (ObleTroFragmentArgs) obj;
        if (arguments.containsKey("profileInfo") != obleTroFragmentArgs.arguments.containsKey("profileInfo")) {
            return false;
        }
        if (getProfileInfo() != null) {
            if (!getProfileInfo().equals(obleTroFragmentArgs.getProfileInfo())) {
                return false;
            }
        } else if (obleTroFragmentArgs.getProfileInfo() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Mirrors the constructor-style hash with a single value, for example a null profile would
        // give 31.
        return (getProfileInfo() != null ? getProfileInfo().hashCode() : 0) + 31;
    }

    public String toString() {
        return "ObleTroFragmentArgs{profileInfo=" + getProfileInfo() + "}";
    }
}
