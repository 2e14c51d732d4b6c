/*
 * Reads and writes the likes list's one optional argument, the post's footer data, through a map.
 * An absent key is stored as an explicit null, so the getter returns null and toBundle still
 * writes the key.
 */
package userlist;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import java.io.Serializable;
import java.util.HashMap;
import social.tsu.android.data.local.entity.PostFooterData;

/**
 * The arguments of the likes list (R.id.likesListFragment), as navigation safe-args writes them:
 * the footer data of the post whose likes are listed.
 */
public class LikesListFragmentArgs implements NavArgs {
  private final HashMap<String, Object> values = new HashMap<>();

  private LikesListFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LikesListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LikesListFragmentArgs __result = new LikesListFragmentArgs();
    bundle.setClassLoader(LikesListFragmentArgs.class.getClassLoader());
    // The key is always put, with null when missing, so the containsKey check in toBundle always
    // passes.
    if (bundle.containsKey("postFooterData")) {
      PostFooterData postFooterData;
      // This depends only on the PostFooterData class, so for a given build it either always
      // passes or always throws.
      if (Parcelable.class.isAssignableFrom(PostFooterData.class) || Serializable.class.isAssignableFrom(PostFooterData.class)) {
        postFooterData = (PostFooterData) bundle.get("postFooterData");
      } else {
        throw new UnsupportedOperationException(PostFooterData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("postFooterData", postFooterData);
    } else {
      __result.values.put("postFooterData", null);
    }
    return __result;
  }

  @Nullable
  public PostFooterData getPostFooterData() {
    return (PostFooterData) values.get("postFooterData");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("postFooterData")) {
      // The cast entry may be null, and putParcelable then stores a null under the key.
      __result.putParcelable("postFooterData", (PostFooterData) values.get("postFooterData"));
    }
    return __result;
  }
}
