/*
 * Holds the discovery feed screen's three navigation arguments: user id, post id and post
 * position. fromBundle reads them from a Bundle into a private map, and each getter unboxes its
 * entry from that map. equals, hashCode and toString all read through the getters, so they agree
 * on the same stored values.
 */
package app.feed.ui;

import android.os.Bundle;

import java.util.HashMap;

public class DiscoveryFeedFragmentArgs implements androidx.navigation.NavArgs {

  /**
   * Raw map from argument name to boxed value. fromBundle stores all three keys, so the unboxing
   * getters find an entry on every instance it returns.
   */
  private final HashMap values = new HashMap();

  private DiscoveryFeedFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static DiscoveryFeedFragmentArgs fromBundle(Bundle bundle) {
    DiscoveryFeedFragmentArgs __result = new DiscoveryFeedFragmentArgs();
    // Set before any read, so the Bundle resolves any classes it unparcels with this class's
    // loader.
    bundle.setClassLoader(DiscoveryFeedFragmentArgs.class.getClassLoader());
    // An absent key is not an error. userId and postId fall back to -1, and postPosition falls
    // back to 0.
    if (bundle.containsKey("userId")) {
      int userId;
      userId = bundle.getInt("userId");
      __result.values.put("userId", userId);
    } else {
      __result.values.put("userId", -1);
    }
    if (bundle.containsKey("postId")) {
      long postId;
      postId = bundle.getLong("postId");
      __result.values.put("postId", postId);
    } else {
      __result.values.put("postId", -1L);
    }
    if (bundle.containsKey("postPosition")) {
      int postPosition;
      postPosition = bundle.getInt("postPosition");
      __result.values.put("postPosition", postPosition);
    } else {
      __result.values.put("postPosition", 0);
    }
    return __result;
  }

  public long getPostId() {
    return (long) values.get("postId");
  }

  public int getPostPosition() {
    return (int) values.get("postPosition");
  }

  public int getUserId() {
    return (int) values.get("userId");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    DiscoveryFeedFragmentArgs that = (DiscoveryFeedFragmentArgs) object;
    if (values.containsKey("userId") != that.values.containsKey("userId")) {
      return false;
    }
    if (getUserId() != that.getUserId()) {
      return false;
    }
    if (values.containsKey("postId") != that.values.containsKey("postId")) {
      return false;
    }
    if (getPostId() != that.getPostId()) {
      return false;
    }
    if (values.containsKey("postPosition") != that.values.containsKey("postPosition")) {
      return false;
    }
    if (getPostPosition() != that.getPostPosition()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getUserId();
    // Folds the 64-bit id into 32 bits by XOR of its halves. With all defaults (-1, -1L, 0) the
    // steps give 30, then 930 because -1L folds to 0, then 28830.
    result = 31 * result + (int) (getPostId() ^ (getPostId() >>> 32));
    result = 31 * result + getPostPosition();
    return result;
  }

  @Override
  public String toString() {
    return "DiscoveryFeedFragmentArgs{"
        + "userId=" + getUserId()
        + ", postId=" + getPostId()
        + ", postPosition=" + getPostPosition()
        + "}";
  }
}
