/*
 * Holds the interests screen's required profile, read from and written to a navigation Bundle
 * under "profileInfo". This is the same key that EditInterestsFragmentArgs and the edit action
 * use. Since fromBundle is the only way in and it rejects a missing or null value, the profile
 * held is never null.
 */
package app.ui.interests;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import social.tsu.android.network.model.UserProfileParams;

/**
 * The arguments of the InterestsFragment destination (navigation safe-args style): the profile whose
 * interests it shows, "profileInfo", required.
 */
public class InterestsFragmentArgs implements NavArgs {
    private final UserProfileParams profileInfo;

    private InterestsFragmentArgs(UserProfileParams profileInfo) {
        this.profileInfo = profileInfo;
    }

    @NonNull
    public static InterestsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Without the app's class loader, the Bundle could not find UserProfileParams when it
        // unparcels the value.
        bundle.setClassLoader(InterestsFragmentArgs.class.getClassLoader());
        // The presence check comes first, so a key that holds null reaches the second check with
        // its own message.
        if (!bundle.containsKey("profileInfo")) {
            throw new IllegalArgumentException("Required argument \"profileInfo\" is missing and does not have an android:defaultValue");
        }
        UserProfileParams profileInfo = bundle.getParcelable("profileInfo");
        if (profileInfo == null) {
            throw new IllegalArgumentException("Argument \"profileInfo\" is marked as non-null but was passed a null value.");
        }
        return new InterestsFragmentArgs(profileInfo);
    }

    @NonNull
    public UserProfileParams getProfileInfo() {
        return profileInfo;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // Written under the key fromBundle reads, so this bundle reads back through fromBundle.
        result.putParcelable("profileInfo", profileInfo);
        return result;
    }
}
