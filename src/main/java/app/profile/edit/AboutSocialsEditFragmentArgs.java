/*
 * Wraps the social-links edit screen's navigation input, which is a single UserProfileParams read
 * from "profileInfo". fromBundle either returns an instance holding a non-null profile or throws.
 * It throws IllegalArgumentException for a missing key or a null value, and
 * UnsupportedOperationException if the type cannot travel in a Bundle. The remaining methods read
 * the profile through getProfileInfo.
 */
package app.profile.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.UserProfileParams;

public class AboutSocialsEditFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private AboutSocialsEditFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static AboutSocialsEditFragmentArgs fromBundle(Bundle bundle) {
        AboutSocialsEditFragmentArgs aboutSocialsEditFragmentArgs = new AboutSocialsEditFragmentArgs();
        // Without this, reading the app-defined parcelable back out of the bundle can fail to find
        // its class.
        bundle.setClassLoader(AboutSocialsEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profileInfo")) {
            if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || Serializable.class.isAssignableFrom(UserProfileParams.class)) {
                UserProfileParams userProfileParams = (UserProfileParams) bundle.get("profileInfo");
                // Null is refused even though the key exists, so later callers never need a null
                // check on the profile.
                if (userProfileParams == null) {
                    throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
                } else {
                    aboutSocialsEditFragmentArgs.arguments.put("profileInfo", userProfileParams);
                    return aboutSocialsEditFragmentArgs;
                }
            } else {
                throw new UnsupportedOperationException(UserProfileParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"profileInfo\" is missing and does not have an android:defaultValue");
        }
    }

    public UserProfileParams getProfileInfo() {
        return (UserProfileParams) this.arguments.get("profileInfo");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && AboutSocialsEditFragmentArgs.class == object.getClass()) {
            AboutSocialsEditFragmentArgs aboutSocialsEditFragmentArgs = (AboutSocialsEditFragmentArgs) object;
            // For instances made by fromBundle, both sides always contain the key, so equality
            // comes down to the profiles' equals.
            if (this.arguments.containsKey("profileInfo") != aboutSocialsEditFragmentArgs.arguments.containsKey("profileInfo")) {
                return false;
            }
            if (getProfileInfo() != null) {
                if (!getProfileInfo().equals(aboutSocialsEditFragmentArgs.getProfileInfo())) {
                    return false;
                }
            } else if (aboutSocialsEditFragmentArgs.getProfileInfo() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With a profile hash of 7, this returns 38. The 31 base is used only when the profile is
        // null.
        return 31 + (getProfileInfo() != null ? getProfileInfo().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AboutSocialsEditFragmentArgs{profileInfo=" + getProfileInfo() + "}";
    }
}
