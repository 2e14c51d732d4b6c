/*
 * Holds the four arguments of the user's full-screen feed in one map keyed by argument name. The
 * map is filled either from a Bundle by fromBundle or by the Builder, and both put the same
 * defaults for absent values. The typed getters cast the stored values back, and toBundle writes
 * all four keys again. Each getter therefore finds its key present.
 */
package userfeed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of the user's full-screen feed (userFullscreenFeedFragment): whose posts,
 * which post and position to start at, and whether ads show between them.
 */
@SuppressWarnings("WeakerAccess")
public class UserFullscreenFeedFragmentArgs implements NavArgs {
  /**
   * Raw map of boxed values; each getter's cast unboxes the entry stored under its own key.
   */
  private final HashMap values = new HashMap();

  private UserFullscreenFeedFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static UserFullscreenFeedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UserFullscreenFeedFragmentArgs result = new UserFullscreenFeedFragmentArgs();
    bundle.setClassLoader(UserFullscreenFeedFragmentArgs.class.getClassLoader());
    // Absent keys fall back to -1, -1L, 0 and true, the same defaults the Builder constructor
    // puts.
    result.values.put("userId", bundle.getInt("userId", -1));
    result.values.put("postId", bundle.getLong("postId", -1L));
    result.values.put("position", bundle.getInt("position", 0));
    result.values.put("displayAds", bundle.getBoolean("displayAds", true));
    return result;
  }

  public int getUserId() {
    return (int) values.get("userId");
  }

  public long getPostId() {
    return (long) values.get("postId");
  }

  public int getPosition() {
    return (int) values.get("position");
  }

  public boolean getDisplayAds() {
    return (boolean) values.get("displayAds");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // All four keys are written, so a Bundle made here round-trips through fromBundle with no
    // default applied.
    bundle.putInt("userId", getUserId());
    bundle.putLong("postId", getPostId());
    bundle.putInt("position", getPosition());
    bundle.putBoolean("displayAds", getDisplayAds());
    return bundle;
  }

  public static class Builder {
    private final UserFullscreenFeedFragmentArgs args = new UserFullscreenFeedFragmentArgs();

    public Builder() {
      args.values.put("userId", -1);
      args.values.put("postId", -1L);
      args.values.put("position", 0);
      args.values.put("displayAds", true);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setUserId(int userId) {
      args.values.put("userId", userId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPostId(long postId) {
      args.values.put("postId", postId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPosition(int position) {
      args.values.put("position", position);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDisplayAds(boolean displayAds) {
      args.values.put("displayAds", displayAds);
      return this;
    }

    @NonNull
    public UserFullscreenFeedFragmentArgs build() {
      // Returns the Builder's own instance, so setters called afterwards on the same Builder also
      // change the args already returned.
      return args;
    }
  }
}
