/*
 * Reads resume_at, post_id (longs) and user_id (an int) from a navigation Bundle into an immutable
 * holder for a user video feed screen. Instances come only from fromBundle, which writes all three
 * keys, using zero for any the bundle lacks. Equality and hashing compare the three values through
 * the getters, so two holders built from bundles with equal values are equal and hash alike.
 */
package app.feed.video;

import android.os.Bundle;

import java.util.HashMap;

public class UserVideoFeedFragmentArgs implements androidx.navigation.NavArgs {

    private final HashMap arguments = new HashMap();

    private UserVideoFeedFragmentArgs() {
    }

    public static UserVideoFeedFragmentArgs fromBundle(Bundle bundle) {
        UserVideoFeedFragmentArgs __result = new UserVideoFeedFragmentArgs();
        // Lets the bundle find app classes through this class's loader before any value is read.
        bundle.setClassLoader(UserVideoFeedFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("resume_at")) {
            long resumeAt = bundle.getLong("resume_at");
            __result.arguments.put("resume_at", resumeAt);
        } else {
            __result.arguments.put("resume_at", 0L);
        }
        if (bundle.containsKey("post_id")) {
            long postId = bundle.getLong("post_id");
            __result.arguments.put("post_id", postId);
        } else {
            __result.arguments.put("post_id", 0L);
        }
        if (bundle.containsKey("user_id")) {
            int userId = bundle.getInt("user_id");
            __result.arguments.put("user_id", userId);
        } else {
            // An explicit 0 is stored so the key is always present, which keeps the key-presence
            // checks in equals matching for every instance.
            __result.arguments.put("user_id", 0);
        }
        return __result;
    }

    public long getPostId() {
        return (long) arguments.get("post_id");
    }

    public long getResumeAt() {
        return (long) arguments.get("resume_at");
    }

    public int getUserId() {
        // The cast unboxes the stored Integer; because fromBundle fills every key, the map never
        // returns null here.
        return (int) arguments.get("user_id");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            UserVideoFeedFragmentArgs that = (UserVideoFeedFragmentArgs) object;
            // Presence of a key is compared before its value; since fromBundle always inserts all
            // keys, these checks always agree.
            if (arguments.containsKey("resume_at") != that.arguments.containsKey("resume_at")) {
                return false;
            }
            if (getResumeAt() != that.getResumeAt()) {
                return false;
            }
            if (arguments.containsKey("post_id") != that.arguments.containsKey("post_id")) {
                return false;
            }
            if (getPostId() != that.getPostId()) {
                return false;
            }
            if (arguments.containsKey("user_id") != that.arguments.containsKey("user_id")) {
                return false;
            }
            if (getUserId() != that.getUserId()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (int) (getResumeAt() ^ (getResumeAt() >>> 32));
        result = 31 * result + (int) (getPostId() ^ (getPostId() >>> 32));
        // The int user id is added directly, with no folding needed.
        result = 31 * result + getUserId();
        return result;
    }

    @Override
    public String toString() {
        return "UserVideoFeedFragmentArgs{"
                + "resumeAt=" + getResumeAt()
                + ", postId=" + getPostId()
                + ", userId=" + getUserId()
                + "}";
    }
}
