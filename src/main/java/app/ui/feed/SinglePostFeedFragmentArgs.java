/*
 * Holds the single-post feed screen's arguments, a numeric post id and a text slug, in a private
 * map. Instances come either from fromBundle, which stores both keys with defaults of 0 and null,
 * or from Builder, which can set only the slug. The getters and toBundle fill the same defaults
 * for any key that is missing, so both paths read alike.
 */
package app.ui.feed;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SinglePostFeedFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private SinglePostFeedFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SinglePostFeedFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static SinglePostFeedFragmentArgs fromBundle(Bundle bundle) {
    SinglePostFeedFragmentArgs __result = new SinglePostFeedFragmentArgs();
    bundle.setClassLoader(SinglePostFeedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("postId")) {
      long postId;
      postId = bundle.getLong("postId");
      __result.values.put("postId", postId);
    } else {
      __result.values.put("postId", 0L);
    }
    if (bundle.containsKey("postSlug")) {
      String postSlug;
      postSlug = bundle.getString("postSlug");
      __result.values.put("postSlug", postSlug);
    } else {
      __result.values.put("postSlug", null);
    }
    return __result;
  }

  public long getPostId() {
    // The fallback matters for instances made by Builder, which never store postId; these report 0
    // here.
    return values.containsKey("postId") ? (long) values.get("postId") : 0L;
  }

  public String getPostSlug() {
    return (String) values.get("postSlug");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("postId")) {
      long postId = (long) values.get("postId");
      __result.putLong("postId", postId);
    } else {
      __result.putLong("postId", 0L);
    }
    if (values.containsKey("postSlug")) {
      String postSlug = (String) values.get("postSlug");
      __result.putString("postSlug", postSlug);
    } else {
      __result.putString("postSlug", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SinglePostFeedFragmentArgs that = (SinglePostFeedFragmentArgs) object;
    // Key presence counts toward equality. A built instance with no postId differs from a
    // fromBundle instance holding 0, even though both getters return 0.
    if (values.containsKey("postId") != that.values.containsKey("postId")) {
      return false;
    }
    if (getPostId() != that.getPostId()) {
      return false;
    }
    if (values.containsKey("postSlug") != that.values.containsKey("postSlug")) {
      return false;
    }
    if (getPostSlug() != null ? !getPostSlug().equals(that.getPostSlug()) : that.getPostSlug() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by XOR-ing its high half into its low half; for example, id
    // 5 has a zero high half and contributes 5.
    result = 31 * result + (int) (getPostId() ^ (getPostId() >>> 32));
    result = 31 * result + (getPostSlug() != null ? getPostSlug().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SinglePostFeedFragmentArgs{" +
        "postId=" + getPostId() +
        ", postSlug=" + getPostSlug() +
        "}";
  }

  /**
   * Starts from an empty map, so build() with no setter call gives getPostId 0 and getPostSlug
   * null.
   */
  public static class Builder {
    private final HashMap values = new HashMap();

    public Builder() {
    }

    public SinglePostFeedFragmentArgs build() {
      return new SinglePostFeedFragmentArgs(values);
    }

    @SuppressWarnings("unchecked")
    public Builder setPostSlug(String postSlug) {
      this.values.put("postSlug", postSlug);
      return this;
    }
  }
}
