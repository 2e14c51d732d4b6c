/*
 * Wraps a navigation Bundle's resume_at and post_id longs into an immutable argument holder for a
 * video feed screen. fromBundle is the sole factory and fills both keys, using 0L for any that are
 * missing. The getters unbox from the internal map, and equals, hashCode and toString build on
 * them, so the two longs fully decide equality.
 */
package app.feed.video;

import android.os.Bundle;

import java.util.HashMap;

public class VideoFeedFragmentArgs implements androidx.navigation.NavArgs {

    private final HashMap arguments = new HashMap();

    private VideoFeedFragmentArgs() {
    }

    public static VideoFeedFragmentArgs fromBundle(Bundle bundle) {
        VideoFeedFragmentArgs __result = new VideoFeedFragmentArgs();
        bundle.setClassLoader(VideoFeedFragmentArgs.class.getClassLoader());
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
            // A bundle without post_id gives getPostId() 0, the same as an explicit 0; these two
            // cases cannot be told apart afterwards.
            __result.arguments.put("post_id", 0L);
        }
        return __result;
    }

    public long getPostId() {
        return (long) arguments.get("post_id");
    }

    public long getResumeAt() {
        return (long) arguments.get("resume_at");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            VideoFeedFragmentArgs that = (VideoFeedFragmentArgs) object;
            // Both instances always contain both keys, so these presence checks pass and the value
            // checks decide the result.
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
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The high and low 32 bits are xored before truncating. For -1L, the unsigned shift gives
        // 0xFFFFFFFF, the xor leaves only the high half set, and the int cast yields 0.
        result = 31 * result + (int) (getResumeAt() ^ (getResumeAt() >>> 32));
        result = 31 * result + (int) (getPostId() ^ (getPostId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "VideoFeedFragmentArgs{"
                + "resumeAt=" + getResumeAt()
                + ", postId=" + getPostId()
                + "}";
    }
}
