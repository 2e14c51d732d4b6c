/*
 * Parses the arguments of a fullscreen video player screen out of a Bundle into a key-to-value
 * map. Typed getters expose the values. The private constructor makes fromBundle the only factory,
 * and it either fills all nine keys or throws. video_url, profile_url, full_name, post_time and
 * duration are required. resume_at, post_user_id and post_id default to 0, and player_volume
 * defaults to 0.0f. equals and hashCode walk the arguments in the same order, and both read them
 * through the getters.
 */
package app.feed.model;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class VideoPlayerFullscreenFragmentArgs implements NavArgs {
  /**
   * Raw map from bundle key to boxed value. Because every key is present after fromBundle, getters
   * on primitive types never unbox a missing entry.
   */
  private final HashMap arguments = new HashMap();

  private VideoPlayerFullscreenFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  
  public static VideoPlayerFullscreenFragmentArgs fromBundle(Bundle bundle) {
    VideoPlayerFullscreenFragmentArgs __result = new VideoPlayerFullscreenFragmentArgs();
    // Sets the loader before any value is read, so the bundle unmarshals with this class's loader.
    bundle.setClassLoader(VideoPlayerFullscreenFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("resume_at")) {
      long resumeAt;
      resumeAt = bundle.getLong("resume_at");
      __result.arguments.put("resume_at", resumeAt);
    } else {
      // A missing resume_at means playback starts at 0.
      __result.arguments.put("resume_at", 0L);
    }
    if (bundle.containsKey("video_url")) {
      String videoUrl;
      // getString may return null, for example when the key maps to null or to a non-String value.
      // Such a null is stored without a check, so the four string getters can return null, and
      // equals and hashCode handle that.
      videoUrl = bundle.getString("video_url");
      __result.arguments.put("video_url", videoUrl);
    } else {
      // The keys are checked in this order, so a bundle missing both video_url and duration
      // reports only video_url.
      throw new IllegalArgumentException("Required argument \"video_url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("profile_url")) {
      String profileUrl;
      profileUrl = bundle.getString("profile_url");
      __result.arguments.put("profile_url", profileUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"profile_url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("full_name")) {
      String fullName;
      fullName = bundle.getString("full_name");
      __result.arguments.put("full_name", fullName);
    } else {
      throw new IllegalArgumentException("Required argument \"full_name\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("post_time")) {
      String postTime;
      postTime = bundle.getString("post_time");
      __result.arguments.put("post_time", postTime);
    } else {
      throw new IllegalArgumentException("Required argument \"post_time\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("post_user_id")) {
      long postUserId;
      postUserId = bundle.getLong("post_user_id");
      __result.arguments.put("post_user_id", postUserId);
    } else {
      // post_user_id and post_id default to 0L when absent, so 0 cannot tell a missing id from a
      // real id of 0.
      __result.arguments.put("post_user_id", 0L);
    }
    if (bundle.containsKey("post_id")) {
      long postId;
      postId = bundle.getLong("post_id");
      __result.arguments.put("post_id", postId);
    } else {
      __result.arguments.put("post_id", 0L);
    }
    if (bundle.containsKey("player_volume")) {
      float playerVolume;
      playerVolume = bundle.getFloat("player_volume");
      __result.arguments.put("player_volume", playerVolume);
    } else {
      // An absent player_volume yields 0.0f.
      __result.arguments.put("player_volume", 0.0f);
    }
    if (bundle.containsKey("duration")) {
      long duration;
      duration = bundle.getLong("duration");
      __result.arguments.put("duration", duration);
    } else {
      // duration is required, unlike the other long arguments, so an absent key fails here even if
      // everything before it was valid.
      throw new IllegalArgumentException("Required argument \"duration\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  
  public long getDuration() {
    // Unboxes the Long stored by fromBundle.
    return (long)arguments.get("duration");
  }

  @SuppressWarnings("unchecked")
  
  public String getFullName() {
    return (String)arguments.get("full_name");
  }

  @SuppressWarnings("unchecked")
  
  public float getPlayerVolume() {
    // Unboxes the stored Float. A missing key would throw NullPointerException, but fromBundle
    // always stores one.
    return (float)arguments.get("player_volume");
  }

  @SuppressWarnings("unchecked")
  
  public long getPostId() {
    return (long)arguments.get("post_id");
  }

  @SuppressWarnings("unchecked")
  
  public String getPostTime() {
    return (String)arguments.get("post_time");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    VideoPlayerFullscreenFragmentArgs that = (VideoPlayerFullscreenFragmentArgs) object;
    // The presence checks always agree between two instances built by fromBundle, so in practice
    // the value checks decide.
    if (arguments.containsKey("resume_at") != that.arguments.containsKey("resume_at")) {
      return false;
    }
    if (getResumeAt() != that.getResumeAt()) {
      return false;
    }
    if (arguments.containsKey("video_url") != that.arguments.containsKey("video_url")) {
      return false;
    }
    // Null-safe String comparison: two null URLs are equal, and a null and a non-null URL are not.
    if (getVideoUrl() != null ? !getVideoUrl().equals(that.getVideoUrl()) : that.getVideoUrl() != null) {
      return false;
    }
    if (arguments.containsKey("profile_url") != that.arguments.containsKey("profile_url")) {
      return false;
    }
    if (getProfileUrl() != null ? !getProfileUrl().equals(that.getProfileUrl()) : that.getProfileUrl() != null) {
      return false;
    }
    if (arguments.containsKey("full_name") != that.arguments.containsKey("full_name")) {
      return false;
    }
    if (getFullName() != null ? !getFullName().equals(that.getFullName()) : that.getFullName() != null) {
      return false;
    }
    if (arguments.containsKey("post_time") != that.arguments.containsKey("post_time")) {
      return false;
    }
    if (getPostTime() != null ? !getPostTime().equals(that.getPostTime()) : that.getPostTime() != null) {
      return false;
    }
    if (arguments.containsKey("post_user_id") != that.arguments.containsKey("post_user_id")) {
      return false;
    }
    if (getPostUserId() != that.getPostUserId()) {
      return false;
    }
    if (arguments.containsKey("post_id") != that.arguments.containsKey("post_id")) {
      return false;
    }
    if (getPostId() != that.getPostId()) {
      return false;
    }
    if (arguments.containsKey("player_volume") != that.arguments.containsKey("player_volume")) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches the
    // floatToIntBits used in hashCode, which keeps equal objects hashing alike.
    if (Float.compare(that.getPlayerVolume(), getPlayerVolume()) != 0) {
      return false;
    }
    if (arguments.containsKey("duration") != that.arguments.containsKey("duration")) {
      return false;
    }
    if (getDuration() != that.getDuration()) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  
  public long getPostUserId() {
    return (long)arguments.get("post_user_id");
  }

  @SuppressWarnings("unchecked")
  
  public String getProfileUrl() {
    return (String)arguments.get("profile_url");
  }

  @SuppressWarnings("unchecked")
  
  public long getResumeAt() {
    return (long)arguments.get("resume_at");
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // XOR of the high and low halves folds the long into an int. A resume_at of 5000 has a zero
    // high half, so it contributes 5000 and result becomes 31 + 5000 = 5031.
    result = 31 * result + (int)(getResumeAt() ^ (getResumeAt() >>> 32));
    result = 31 * result + (getVideoUrl() != null ? getVideoUrl().hashCode() : 0);
    result = 31 * result + (getProfileUrl() != null ? getProfileUrl().hashCode() : 0);
    result = 31 * result + (getFullName() != null ? getFullName().hashCode() : 0);
    result = 31 * result + (getPostTime() != null ? getPostTime().hashCode() : 0);
    result = 31 * result + (int)(getPostUserId() ^ (getPostUserId() >>> 32));
    result = 31 * result + (int)(getPostId() ^ (getPostId() >>> 32));
    // Uses the raw bit pattern so the hash agrees with the Float.compare test in equals.
    result = 31 * result + Float.floatToIntBits(getPlayerVolume());
    result = 31 * result + (int)(getDuration() ^ (getDuration() >>> 32));
    return result;
  }

  @SuppressWarnings("unchecked")
  
  public String getVideoUrl() {
    return (String)arguments.get("video_url");
  }

  @Override
  public String toString() {
    // Labels use camel-case names rather than the snake-case bundle keys.
    return "VideoPlayerFullscreenFragmentArgs{"
        + "resumeAt=" + getResumeAt()
        + ", videoUrl=" + getVideoUrl()
        + ", profileUrl=" + getProfileUrl()
        + ", fullName=" + getFullName()
        + ", postTime=" + getPostTime()
        + ", postUserId=" + getPostUserId()
        + ", postId=" + getPostId()
        + ", playerVolume=" + getPlayerVolume()
        + ", duration=" + getDuration()
        + "}";
  }
}
