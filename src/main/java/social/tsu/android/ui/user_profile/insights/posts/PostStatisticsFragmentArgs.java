/*
 * Carries the two navigation arguments a post statistics screen needs, a post and an integer
 * timeline label resource, in a map keyed by name. fromBundle reads them from a Bundle and rejects
 * a missing or null value. toBundle writes them back, and Builder assembles a set or copies an
 * existing one before build. The keys "post" and "timeline_label_res" must match exactly across
 * reading, writing, equality and hashing.
 */
package social.tsu.android.ui.user_profile.insights.posts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.ui.user_profile.insights.InsightsPostInfo;

public class PostStatisticsFragmentArgs implements NavArgs {
  /**
   * Every instance reached through fromBundle, Builder or build holds both keys, because each path
   * either puts both or throws first.
   */
  private final HashMap<String, Object> arguments = new HashMap<>();

  private PostStatisticsFragmentArgs() {
  }

  private PostStatisticsFragmentArgs(HashMap<String, Object> argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  public static PostStatisticsFragmentArgs fromBundle(Bundle bundle) {
    PostStatisticsFragmentArgs __result = new PostStatisticsFragmentArgs();
    // Setting the class loader lets the bundle unmarshal the app's own post type when it is read
    // back.
    bundle.setClassLoader(PostStatisticsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("post")) {
      InsightsPostInfo post;
      // The check depends only on the declared class, not on the stored value. If the post type
      // implemented neither interface, every bundle containing "post" would fail here.
      if (Parcelable.class.isAssignableFrom(InsightsPostInfo.class) || Serializable.class.isAssignableFrom(InsightsPostInfo.class)) {
        post = (InsightsPostInfo) bundle.get("post");
      } else {
        throw new UnsupportedOperationException(InsightsPostInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (post == null) {
        throw new IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("post", post);
    } else {
      throw new IllegalArgumentException("Required argument \"post\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("timeline_label_res")) {
      int timelineLabelRes;
      // The containsKey check above means getInt only falls back to 0 if the stored value is not
      // an int.
      timelineLabelRes = bundle.getInt("timeline_label_res");
      __result.arguments.put("timeline_label_res", timelineLabelRes);
    } else {
      throw new IllegalArgumentException("Required argument \"timeline_label_res\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public InsightsPostInfo getPost() {
    return (InsightsPostInfo) arguments.get("post");
  }

  public int getTimelineLabelRes() {
    return (int) arguments.get("timeline_label_res");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("post")) {
      InsightsPostInfo post = (InsightsPostInfo) arguments.get("post");
      // Parcelable is preferred when the type implements both interfaces, matching how fromBundle
      // reads it back with a plain get.
      if (Parcelable.class.isAssignableFrom(InsightsPostInfo.class) || post == null) {
        __result.putParcelable("post", Parcelable.class.cast(post));
      } else if (Serializable.class.isAssignableFrom(InsightsPostInfo.class)) {
        __result.putSerializable("post", Serializable.class.cast(post));
      } else {
        throw new UnsupportedOperationException(InsightsPostInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("timeline_label_res")) {
      int timelineLabelRes = (int) arguments.get("timeline_label_res");
      __result.putInt("timeline_label_res", timelineLabelRes);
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
    PostStatisticsFragmentArgs that = (PostStatisticsFragmentArgs) object;
    if (arguments.containsKey("post") != that.arguments.containsKey("post")) {
      return false;
    }
    // Posts are compared through their own equals in a null-safe way. Two instances are equal only
    // when both posts and both label resources match.
    if (getPost() != null ? !getPost().equals(that.getPost()) : that.getPost() != null) {
      return false;
    }
    if (arguments.containsKey("timeline_label_res") != that.arguments.containsKey("timeline_label_res")) {
      return false;
    }
    if (getTimelineLabelRes() != that.getTimelineLabelRes()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses a 31-multiplier hash over both arguments, consistent with equals. For example, a null
    // post and label resource 5 give 31*(31*1+0)+5 = 966.
    result = 31 * result + (getPost() != null ? getPost().hashCode() : 0);
    result = 31 * result + getTimelineLabelRes();
    return result;
  }

  @Override
  public String toString() {
    return "PostStatisticsFragmentArgs{"
        + "post=" + getPost()
        + ", timelineLabelRes=" + getTimelineLabelRes()
        + "}";
  }

  public static class Builder {
    private final HashMap<String, Object> arguments = new HashMap<>();

    /**
     * Both values are required up front, so a builder started here always builds a complete set. A
     * null post is rejected immediately rather than at build time.
     */
    public Builder(InsightsPostInfo post, int timelineLabelRes) {
      if (post == null) {
        throw new IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("post", post);
      this.arguments.put("timeline_label_res", timelineLabelRes);
    }

    /**
     * Copies the entries of an existing instance, so later setter calls change only this builder.
     */
    public Builder(PostStatisticsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public InsightsPostInfo getPost() {
      return (InsightsPostInfo) arguments.get("post");
    }

    public int getTimelineLabelRes() {
      return (int) arguments.get("timeline_label_res");
    }

    public PostStatisticsFragmentArgs build() {
      // The constructor copies the map, so changing the builder afterwards does not alter
      // instances already built.
      PostStatisticsFragmentArgs result = new PostStatisticsFragmentArgs(arguments);
      return result;
    }

    public Builder setPost(InsightsPostInfo post) {
      if (post == null) {
        throw new IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("post", post);
      return this;
    }

    public Builder setTimelineLabelRes(int timelineLabelRes) {
      this.arguments.put("timeline_label_res", timelineLabelRes);
      return this;
    }
  }
}
