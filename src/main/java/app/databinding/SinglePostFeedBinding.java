/*
 * Binds the fragment_single_post_feed layout: a ConstraintLayout root with a back icon, a
 * swipe-to-refresh container, a progress bar and a post list. inflate inflates detached,
 * optionally adds the root to the parent, and passes it to bind. bind resolves four ids in order,
 * throwing at the first one missing, and several ids differ from the field names, such as
 * main_feed_swipe_to_refresh for mainFeedRefresh.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import social.tsu.android.R;

public final class SinglePostFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final SwipeRefreshLayout mainFeedRefresh;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Invoked only from bind, which passes all four resolved views once every lookup has succeeded.
   */
  private SinglePostFeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull SwipeRefreshLayout mainFeedRefresh, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView postsRecyclerView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.mainFeedRefresh = mainFeedRefresh;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root directly, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static SinglePostFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the view while still using parent for
    // layout params; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_single_post_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglePostFeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, leaving id on the failing resource for the
    // message below.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // The refresh container's id is main_feed_swipe_to_refresh, not an id derived from the field
      // name.
      id = R.id.main_feed_swipe_to_refresh;
      SwipeRefreshLayout mainFeedRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainFeedRefresh == null) {
        break missingId;
      }

      // The progress bar is looked up under post_load_progress_bar.
      id = R.id.post_load_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // posts_recycler_view must exist and be a RecyclerView for bind to succeed; a view of
      // another type throws ClassCastException here.
      id = R.id.posts_recycler_view;
      RecyclerView postsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (postsRecyclerView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast then requires the layout root to be
      // a ConstraintLayout.
      return new SinglePostFeedBinding((ConstraintLayout) rootView, backIcon, mainFeedRefresh,
          progressBar, postsRecyclerView);
    }
    // For a missing list the message ends with id/posts_recycler_view, taken from the full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
