/*
 * Turns the Bundle passed to the contacts edit screen into an args object holding one required,
 * non-null UserProfileParams under "profileInfo". fromBundle returns only after it has checked the
 * key, the value's type support and the value itself. A missing key or a null value raises
 * IllegalArgumentException, and an unsupported type raises UnsupportedOperationException. Equality
 * and hashing depend only on that profile's own equals and hashCode.
 */
package app.profile.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.UserProfileParams;

public class AboutContactsEditFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private AboutContactsEditFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static AboutContactsEditFragmentArgs fromBundle(Bundle bundle) {
        AboutContactsEditFragmentArgs aboutContactsEditFragmentArgs = new AboutContactsEditFragmentArgs();
        // This must happen before bundle.get, otherwise the bundle cannot resolve the app class
        // while unparcelling.
        bundle.setClassLoader(AboutContactsEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profileInfo")) {
            if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || Serializable.class.isAssignableFrom(UserProfileParams.class)) {
                UserProfileParams userProfileParams = (UserProfileParams) bundle.get("profileInfo");
                // Rejecting null here means getProfileInfo can be dereferenced without a check on
                // any instance built by fromBundle.
                if (userProfileParams == null) {
                    throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
                } else {
                    aboutContactsEditFragmentArgs.arguments.put("profileInfo", userProfileParams);
                    return aboutContactsEditFragmentArgs;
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
        if (object != null && AboutContactsEditFragmentArgs.class == object.getClass()) {
            AboutContactsEditFragmentArgs aboutContactsEditFragmentArgs = (AboutContactsEditFragmentArgs) object;
            // This can differ only for instances not made by fromBundle, since fromBundle always
            // puts this key.
            if (this.arguments.containsKey("profileInfo") != aboutContactsEditFragmentArgs.arguments.containsKey("profileInfo")) {
                return false;
            }
            if (getProfileInfo() != null) {
                if (!getProfileInfo().equals(aboutContactsEditFragmentArgs.getProfileInfo())) {
                    return false;
                }
            } else if (aboutContactsEditFragmentArgs.getProfileInfo() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal profiles give equal hashes. For example, a profile hashing to 0 yields 31.
        return 31 + (getProfileInfo() != null ? getProfileInfo().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AboutContactsEditFragmentArgs{profileInfo=" + getProfileInfo() + "}";
    }
}
