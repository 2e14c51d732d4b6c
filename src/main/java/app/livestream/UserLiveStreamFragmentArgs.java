/*
 * Holds the navigation arguments for a user live-stream screen, read once from a Bundle into a
 * private map. With the constructor private, fromBundle builds every instance. It stores the three
 * required strings and fills defaults for the two optional values. The getters, equals, hashCode
 * and toString all read that map.
 */
package app.livestream;

import android.os.Bundle;

import java.util.HashMap;

public class UserLiveStreamFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Raw map keyed by argument name; its values are String, Integer or Boolean depending on the
     * key.
     */
    private final HashMap values = new HashMap();

    private UserLiveStreamFragmentArgs() {
    }

    public static UserLiveStreamFragmentArgs fromBundle(Bundle bundle) {
        UserLiveStreamFragmentArgs userLiveStreamFragmentArgs = new UserLiveStreamFragmentArgs();
        // Setting the class loader before any read lets the Bundle unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(UserLiveStreamFragmentArgs.class.getClassLoader());
        // Required keys are checked in the order streamId, streamerName, avatarUrl, and the
        // nesting makes the first missing one the one reported. A key that is present with a null
        // value passes and stores null.
        if (bundle.containsKey("streamId")) {
            String streamId = bundle.getString("streamId");
            userLiveStreamFragmentArgs.values.put("streamId", streamId);
            if (bundle.containsKey("streamerName")) {
                String streamerName = bundle.getString("streamerName");
                userLiveStreamFragmentArgs.values.put("streamerName", streamerName);
                if (bundle.containsKey("avatarUrl")) {
                    String avatarUrl = bundle.getString("avatarUrl");
                    userLiveStreamFragmentArgs.values.put("avatarUrl", avatarUrl);
                    // Defaults of -1 for streamerId and false for openedFromFeed mean every
                    // instance from fromBundle holds all five keys, so the unboxing getters find a
                    // value.
                    if (bundle.containsKey("streamerId")) {
                        userLiveStreamFragmentArgs.values.put("streamerId", Integer.valueOf(bundle.getInt("streamerId")));
                    } else {
                        userLiveStreamFragmentArgs.values.put("streamerId", -1);
                    }
                    if (bundle.containsKey("openedFromFeed")) {
                        userLiveStreamFragmentArgs.values.put("openedFromFeed", Boolean.valueOf(bundle.getBoolean("openedFromFeed")));
                    } else {
                        userLiveStreamFragmentArgs.values.put("openedFromFeed", Boolean.FALSE);
                    }
                    return userLiveStreamFragmentArgs;
                }
                throw new IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Required argument \"streamerName\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"streamId\" is missing and does not have an android:defaultValue");
    }

    public String getAvatarUrl() {
        return (String) this.values.get("avatarUrl");
    }

    public boolean getOpenedFromFeed() {
        return ((Boolean) this.values.get("openedFromFeed")).booleanValue();
    }

    public String getStreamId() {
        return (String) this.values.get("streamId");
    }

    public int getStreamerId() {
        return ((Integer) this.values.get("streamerId")).intValue();
    }

    public String getStreamerName() {
        return (String) this.values.get("streamerName");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly, so an instance of a subclass never compares equal.
        if (obj == null || UserLiveStreamFragmentArgs.class != obj.getClass()) {
            return false;
        }
        UserLiveStreamFragmentArgs userLiveStreamFragmentArgs = (UserLiveStreamFragmentArgs) obj;
        // Each argument is compared first for presence and then for value, with two nulls counting
        // as equal.
        if (this.values.containsKey("streamId") != userLiveStreamFragmentArgs.values.containsKey("streamId")) {
            return false;
        }
        if (getStreamId() != null) {
            if (!getStreamId().equals(userLiveStreamFragmentArgs.getStreamId())) {
                return false;
            }
        } else if (userLiveStreamFragmentArgs.getStreamId() != null) {
            return false;
        }
        if (this.values.containsKey("streamerName") != userLiveStreamFragmentArgs.values.containsKey("streamerName")) {
            return false;
        }
        if (getStreamerName() != null) {
            if (!getStreamerName().equals(userLiveStreamFragmentArgs.getStreamerName())) {
                return false;
            }
        } else if (userLiveStreamFragmentArgs.getStreamerName() != null) {
            return false;
        }
        if (this.values.containsKey("avatarUrl") != userLiveStreamFragmentArgs.values.containsKey("avatarUrl")) {
            return false;
        }
        if (getAvatarUrl() != null) {
            if (!getAvatarUrl().equals(userLiveStreamFragmentArgs.getAvatarUrl())) {
                return false;
            }
        } else if (userLiveStreamFragmentArgs.getAvatarUrl() != null) {
            return false;
        }
        // The two unboxed arguments are compared by primitive value after their presence checks.
        if (this.values.containsKey("streamerId") != userLiveStreamFragmentArgs.values.containsKey("streamerId") || getStreamerId() != userLiveStreamFragmentArgs.getStreamerId() || this.values.containsKey("openedFromFeed") != userLiveStreamFragmentArgs.values.containsKey("openedFromFeed") || getOpenedFromFeed() != userLiveStreamFragmentArgs.getOpenedFromFeed()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five values with multiplier 31, null strings as 0 and true as 1; int overflow
        // wraps. Example: null strings, streamerId -1 and openedFromFeed false give (0 + 31) * 31
        // = 961, then 29791, then 923521, plus -1 is 923520, times 31 is 28629120, plus 0.
        return (((((((((getStreamId() != null ? getStreamId().hashCode() : 0) + 31) * 31) + (getStreamerName() != null ? getStreamerName().hashCode() : 0)) * 31) + (getAvatarUrl() != null ? getAvatarUrl().hashCode() : 0)) * 31) + getStreamerId()) * 31) + (getOpenedFromFeed() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "UserLiveStreamFragmentArgs{streamId=" + getStreamId() + ", streamerName=" + getStreamerName() + ", avatarUrl=" + getAvatarUrl() + ", streamerId=" + getStreamerId() + ", openedFromFeed=" + getOpenedFromFeed() + "}";
    }
}
