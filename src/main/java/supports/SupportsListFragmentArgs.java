package supports;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the supports list (SupportsListFragment): the id of the post whose
 * supporters it shows, required.
 */
public class SupportsListFragmentArgs implements NavArgs {

  private final long postId;

  private SupportsListFragmentArgs(long postId) {
    this.postId = postId;
  }

  public static SupportsListFragmentArgs fromBundle(Bundle bundle) {
    bundle.setClassLoader(SupportsListFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("postId")) {
      throw new IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue");
    }
    return new SupportsListFragmentArgs(bundle.getLong("postId"));
  }

  public long getPostId() {
    return postId;
  }
}
