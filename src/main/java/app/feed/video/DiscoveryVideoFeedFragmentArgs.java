/*
 * Turns a navigation Bundle into a fixed set of three typed arguments for a video feed screen:
 * resume_at and post_id as longs, and user_id as an int. The private constructor leaves fromBundle
 * as the only way to build an instance. fromBundle fills every key and falls back to zero when the
 * bundle lacks one. Getters read from the shared map, and equals, hashCode and toString all go
 * through those getters.
 */
package app.feed.video;

import android.os.Bundle;

import java.util.HashMap;

public class DiscoveryVideoFeedFragmentArgs implements androidx.navigation.NavArgs {

    /**
     * Raw map keyed by bundle key names; values are stored boxed, so each getter unboxes with a
     * cast.
     */
    private final HashMap arguments = new HashMap();

    private DiscoveryVideoFeedFragmentArgs() {
    }

    public static DiscoveryVideoFeedFragmentArgs fromBundle(Bundle bundle) {
        DiscoveryVideoFeedFragmentArgs __result = new DiscoveryVideoFeedFragmentArgs();
        // The class loader is set first so the bundle can resolve app classes if it has to
        // unparcel its contents.
        bundle.setClassLoader(DiscoveryVideoFeedFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("resume_at")) {
            long resumeAt = bundle.getLong("resume_at");
            __result.arguments.put("resume_at", resumeAt);
        } else {
            // A missing key is stored as 0L rather than left out; for example, a bundle holding
            // only post_id=42 yields resumeAt 0 and userId 0.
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
        return (int) arguments.get("user_id");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            DiscoveryVideoFeedFragmentArgs that = (DiscoveryVideoFeedFragmentArgs) object;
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
        // A long is folded into 32 bits by xoring its high and low halves. For 4294967301
        // (2^32+5), the shift gives 1, the xor gives 2^32+4, and the int cast keeps 4.
        result = 31 * result + (int) (getResumeAt() ^ (getResumeAt() >>> 32));
        result = 31 * result + (int) (getPostId() ^ (getPostId() >>> 32));
        result = 31 * result + getUserId();
        return result;
    }

    @Override
    public String toString() {
        return "DiscoveryVideoFeedFragmentArgs{"
                + "resumeAt=" + getResumeAt()
                + ", postId=" + getPostId()
                + ", userId=" + getUserId()
                + "}";
    }
}
