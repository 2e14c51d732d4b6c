/*
 * Extracts resume_at, post_id and is_playing from a navigation Bundle into an immutable argument
 * holder for a landscape video feed screen. fromBundle is the only constructor path and always
 * stores all three keys. The longs default to 0 and the boolean defaults to true. Getters unbox
 * from the shared map, and equals, hashCode and toString rely on them, so the three values
 * together define identity.
 */
package app.feed.video;

import android.os.Bundle;

import java.util.HashMap;

public class VideoFeedLandscapeFragmentArgs implements androidx.navigation.NavArgs {

  private final HashMap arguments = new HashMap();

  private VideoFeedLandscapeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static VideoFeedLandscapeFragmentArgs fromBundle(Bundle bundle) {
    VideoFeedLandscapeFragmentArgs __result = new VideoFeedLandscapeFragmentArgs();
    // Uses this class's loader so the bundle can resolve app classes when unparcelling.
    bundle.setClassLoader(VideoFeedLandscapeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("resume_at")) {
      long resumeAt;
      resumeAt = bundle.getLong("resume_at");
      __result.arguments.put("resume_at", resumeAt);
    } else {
      __result.arguments.put("resume_at", 0L);
    }
    if (bundle.containsKey("post_id")) {
      long postId;
      postId = bundle.getLong("post_id");
      __result.arguments.put("post_id", postId);
    } else {
      __result.arguments.put("post_id", 0L);
    }
    if (bundle.containsKey("is_playing")) {
      boolean isPlaying;
      isPlaying = bundle.getBoolean("is_playing");
      __result.arguments.put("is_playing", isPlaying);
    } else {
      // Unlike the numeric keys, a missing is_playing is stored as true, so isPlaying() returns
      // true unless the bundle explicitly says false.
      __result.arguments.put("is_playing", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isPlaying() {
    // The cast unboxes a Boolean that fromBundle always supplied, so it cannot be null.
    return (boolean) arguments.get("is_playing");
  }

  @SuppressWarnings("unchecked")
  public long getPostId() {
    return (long) arguments.get("post_id");
  }

  @SuppressWarnings("unchecked")
  public long getResumeAt() {
    return (long) arguments.get("resume_at");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && getClass() == object.getClass()) {
      VideoFeedLandscapeFragmentArgs that = (VideoFeedLandscapeFragmentArgs) object;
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
      if (arguments.containsKey("is_playing") != that.arguments.containsKey("is_playing")) {
        return false;
      }
      if (isPlaying() != that.isPlaying()) {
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
    // The boolean contributes 1 or 0. With all defaults (0, 0, true), the result goes 1, 31, 961,
    // 29791, and then 29792.
    result = 31 * result + (isPlaying() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VideoFeedLandscapeFragmentArgs{"
        + "resumeAt=" + getResumeAt()
        + ", postId=" + getPostId()
        + ", isPlaying=" + isPlaying()
        + "}";
  }
}
