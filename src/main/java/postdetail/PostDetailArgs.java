/*
 * Turns the navigation Bundle into a typed post id and back. fromBundle, the only way to build an
 * instance, throws IllegalArgumentException when postId is absent. Every instance therefore holds
 * the id, and the unboxing in getPostId never meets null.
 */
package postdetail;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * The arguments of the edit post screen (R.id.editPostFragment), as navigation safe-args writes
 * them: the id of the post to edit.
 */
public class PostDetailArgs implements NavArgs {
  private final HashMap<String, Object> values = new HashMap<>();

  private PostDetailArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PostDetailArgs fromBundle(@NonNull Bundle bundle) {
    PostDetailArgs __result = new PostDetailArgs();
    bundle.setClassLoader(PostDetailArgs.class.getClassLoader());
    if (!bundle.containsKey("postId")) {
      throw new IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue");
    }
    long postId;
    postId = bundle.getLong("postId");
    __result.values.put("postId", postId);
    return __result;
  }

  public long getPostId() {
    return (long) values.get("postId");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Always true for instances from fromBundle, since only fromBundle fills the map.
    if (values.containsKey("postId")) {
      long postId = (long) values.get("postId");
      __result.putLong("postId", postId);
    }
    return __result;
  }
}
