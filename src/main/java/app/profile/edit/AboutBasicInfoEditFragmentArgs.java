/*
 * Builds the basic-info edit screen's navigation arguments from a Bundle and stores them in a
 * private map. "profileInfo" is required and must not be null. fromBundle throws
 * IllegalArgumentException when the key is missing or the value is null, and
 * UnsupportedOperationException when UserProfileParams can be neither parcelled nor serialized. So
 * every instance it returns holds a non-null profile, and getProfileInfo never returns null for
 * it.
 */
package app.profile.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.UserProfileParams;

public class AboutBasicInfoEditFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private AboutBasicInfoEditFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static AboutBasicInfoEditFragmentArgs fromBundle(Bundle bundle) {
        AboutBasicInfoEditFragmentArgs aboutBasicInfoEditFragmentArgs = new AboutBasicInfoEditFragmentArgs();
        // Pointing the bundle at this class's loader lets it unmarshal the app's UserProfileParams
        // type.
        bundle.setClassLoader(AboutBasicInfoEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profileInfo")) {
            if (Parcelable.class.isAssignableFrom(UserProfileParams.class) || Serializable.class.isAssignableFrom(UserProfileParams.class)) {
                UserProfileParams userProfileParams = (UserProfileParams) bundle.get("profileInfo");
                // A key that is present but maps to null is rejected just as a missing key is,
                // which keeps the non-null guarantee for callers.
                if (userProfileParams == null) {
                    throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
                } else {
                    aboutBasicInfoEditFragmentArgs.arguments.put("profileInfo", userProfileParams);
                    return aboutBasicInfoEditFragmentArgs;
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
        if (object != null && AboutBasicInfoEditFragmentArgs.class == object.getClass()) {
            AboutBasicInfoEditFragmentArgs aboutBasicInfoEditFragmentArgs = (AboutBasicInfoEditFragmentArgs) object;
            // fromBundle always stores this key, so for its instances this check always passes and
            // only the value comparison below matters.
            if (this.arguments.containsKey("profileInfo") != aboutBasicInfoEditFragmentArgs.arguments.containsKey("profileInfo")) {
                return false;
            }
            if (getProfileInfo() != null) {
                if (!getProfileInfo().equals(aboutBasicInfoEditFragmentArgs.getProfileInfo())) {
                    return false;
                }
            } else if (aboutBasicInfoEditFragmentArgs.getProfileInfo() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Because the profile is never null here, the result is 31 plus the profile's hash. For
        // example, a profile hash of 10 gives 41.
        return 31 + (getProfileInfo() != null ? getProfileInfo().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AboutBasicInfoEditFragmentArgs{profileInfo=" + getProfileInfo() + "}";
    }
}
